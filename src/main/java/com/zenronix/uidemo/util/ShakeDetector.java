/*
 * Calls its ShakeListener when the accelerometer reading changes fast enough between two samples
 * at least 100 ms apart. The constructor registers the detector with the SensorManager at game
 * rate, so readings arrive as soon as it exists and keep arriving until unregister(). The last
 * accepted time and the last x, y and z values are the only state kept between events.
 */
package com.zenronix.uidemo.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃检测.传入一个ShakeListener监听器
 *
 */
public final class ShakeDetector implements SensorEventListener {

	private Context context;
	private ShakeListener listener;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	
	//速度阈值
	private static final int SPEED_THRESHOLD = 3000;
	//每次检测时间间隔
	private static final int UPDATE_INTERVAL = 100;
	//上次检测时间
	private long lastTime;
	//上次x,y,z坐标值
	private float lastX;
	private float lastY;
	private float lastZ;
	
	public ShakeDetector(Context context) {
		this.context = context;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// On a device without an accelerometer, nothing is registered and no events arrive.
		if(accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/**
	 * 停止检测：注销传感器监听，界面销毁时调用
	 */
	public void unregister() {
		if(sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastTime;
		// Events that come too soon are dropped without updating the stored values.
		if(diffTime < UPDATE_INTERVAL) {
			return;
		}
		lastTime = currentTime;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// The speed is the change in magnitude per millisecond, scaled by 10000. For example, a
		// change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500, below 3000. The first event
		// measures against time 0, so its large diffTime keeps the speed near zero.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
		if(speed >= SPEED_THRESHOLD) {
			listener.onShake();
		}
	}

}
