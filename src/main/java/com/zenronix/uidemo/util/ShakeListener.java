package com.zenronix.uidemo.util;

/**
 * 摇一摇监听器
 *
 */
public interface ShakeListener {
	
	/**
	 * 当用户摇动设备时执行
	 */
	public void onShake();

}
