package com.zenronix.uidemo.home;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.entity.ChannelInfo;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.DownloadHelper;
import com.zenronix.uidemo.util.FileHelper;
import com.zenronix.uidemo.util.ZipHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   This background service is used to sync the prototype between server and
 *   local storage
 */
public class SyncService extends Service {
    /**
     * This is static, so every service instance and caller shares the same listener list.
     */
    public static List listeners = new ArrayList(); 
	/**
	 * These are the active tasks. Each is removed on finish, failure or cancel, which is what
	 * allows the same prototype to be queued again.
	 */
	List tasks = new ArrayList();
	Handler handler = new Handler();
	Object lock = new Object();

	/**
	 *  obtain the index of the task from the specified download item;
	 *  if not found, the method will return -1;
	 */
	private int indexOfTask(ChannelInfo item)
	{
		// Upload tasks are matched by local id; downloads use indexOfTaskById. Because the checks
		// are separate, an upload and a download of one prototype can coexist.
		for (int i=0; i<tasks.size(); i++) {
			SyncTask task = (SyncTask)tasks.get(i);
			if (task.prototype.getId() == item.getId()) {
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 *   Read the content of the specified file and encode this bytes 
	 *   with the method Base64; returns an empty string if the file does not exist;
	 */
	public static String readFileBase64(String path)
	{
		// An empty file and a missing file both give an empty-looking result, so a caller cannot
		// tell them apart.
		File file = new File(path);
		if (file.exists()) {
			byte[] bytes = FileHelper.readBytes(file);
			return Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		
		return "";
	}
	

	/**
	 *   notify listeners of the progress of the task;
	 *   a finished task is removed from the queue
	 */
	void notifyProgress(int progress, SyncTask task, boolean finished)
	{
		// A finished task is passed on with its taskType (1 download, 2 upload, 3 new download).
		// It is removed only after all listeners have been called.
		for (int i=0; i<listeners.size(); i++) {
			SyncTaskListener listener = (SyncTaskListener)listeners.get(i);
			if (finished) {
				listener.onSuccess(task, task.taskType);
			} else {
				listener.onProgress(task, progress);
			}
		}
		if (finished) {
			tasks.remove(task);
		}
	}
	
	
	/**
	 *   notify listeners that the task failed and remove it from the queue
	 */
	void notifyFailure(SyncTask task, String message)
	{
		for (int i=0; i<listeners.size(); i++) {
			SyncTaskListener listener = (SyncTaskListener)listeners.get(i);
			listener.onError(task, message);
		}
		tasks.remove(task);
	}
	

	/**
	 *    start download on http request queue; 
	 */
	private void startDownload(SyncTask task)
	{
		/** configure the post data and file path */
		Map params = new HashMap();
        // Any old zip at filesDir/<dirName>.zip is deleted first. This is the same path
        // deleteLocalPrototype removes.
        params.put("token", EntityHolder.getCurrentEntity().getToken());
        params.put("prototype_id", String.valueOf(task.prototype.getServerPrototypeId()));
		StringBuilder path = new StringBuilder();
		path.append(getFilesDir()).append("/").append(task.prototype.getPrototypePath()).append(".zip");
		File zip = new File(path.toString());
		if (zip.exists()) {
			zip.delete();
		}

		/** send the request to the server */
		String url = AppConstants.SERVER_URL + AppConstants.DOWNLOAD_ACTION;
		DownloadHelper downloader = new DownloadHelper(url, (String)path.toString(), getApplicationContext(), handler);
		// The downloader is kept on the task so a download cancel can reach it. A cancel finding
		// no downloader does nothing.
		task.downloader = downloader;
		downloader.setParams(params);
		downloader.setListener(new SyncListener(this, task, path));
		downloader.start();
	}
	

	/**
	 *   obtain the index of the task by the server id of the specified item;
	 *   if not found, the method will return -1;
	 */
	private int indexOfTaskById(ChannelInfo item)
	{
		for (int i=0; i<tasks.size(); i++) {
			SyncTask task = (SyncTask)tasks.get(i);
			if (task.prototype.getServerPrototypeId() == item.getServerPrototypeId()) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Used on both cancel paths to report the task as complete to every listener.
	 */
	private static void notifyListeners(SyncTask task)
	{
		for (int i=0; i<listeners.size(); i++) {
			SyncTaskListener listener = (SyncTaskListener)listeners.get(i);
			listener.onComplete(task);
		}
	}
	
	
	/**
	 *    compress the specified directory to zip package
	 */
	static String zipDirectory(String directory)
	{
		// A null path throws. A path that is not a directory returns null.
		if (directory == null) {
			throw new RuntimeException("path can not be null");
		}
		
		File folder = new File(directory);
		if (!folder.isDirectory()) {
			return null;
		}
		
		ZipHelper helper = new ZipHelper(directory);
		
		// The archive is written beside the folder, e.g. "/x/proto" becomes "/x/proto.zip". Any
		// old archive there is replaced.
		String zipPath = folder.getAbsolutePath() + ".zip";
		File zipFile = new File(zipPath);
		if (zipFile.exists()) {
			zipFile.delete();
		}
		OutputStream output = null;
		
		try {
			/** create a new output stream according to the specified file */
			zipFile.createNewFile();
			output = new FileOutputStream(zipFile);
			// Only the folder's children are passed to the zipper, not the folder itself.
			ZipHelper.zipFiles(output, folder.listFiles());
			
		} catch(IOException e) {
			// An IOException is only logged. The zip path is returned either way.
			Log.e("SyncService", e.toString(), e);
			
		} finally {
			/** close the output stream */
			if (output != null) {
				try {
					output.close();
				} catch(IOException e1) {
					Log.e("SyncService", e1.toString(), e1);
				}
			}
		}
		
		return zipPath;
	}

	
	/**
	 *    implementation of bind method;
	 */
	@Override
	public IBinder onBind(Intent arg0)
	{
		// Binding is not offered. The service is driven only through startService intents.
		return null;
	}

	
	/**
	 *    initialize resources for current service;
	 *    called once after the service launched;
	 */
	@Override
	public void onCreate()
	{
		Log.d("SyncService", "onCreate");
	}

	
	/**
	 *   called each time the service started;
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId); 
		}
		
		String action = intent.getAction(); 
		ChannelInfo prototype = (ChannelInfo)intent.getSerializableExtra("item");
		
		/** check arguments to avoid runtime exception here */
		if (prototype == null) {
			return super.onStartCommand(intent, flags, startId); 
		}
		
		/** check the command is cancel or create */
		if ("syncService_upload_cancel".equals(action)) {
			/** stop the task immediately */
			int index = indexOfTask(prototype);
			if (index != -1) {
				SyncTask task = (SyncTask)tasks.get(index);
				task.cancel();
				notifyListeners(task);
				Log.d("SyncService", task.prototype.getPrototypeName() + "停止上传");
				tasks.remove(index);
			}
			
		} else if("syncService_download_cancel".equals(action)) {
			/** only an item with a server id can be cancelled */
			if (prototype.getServerPrototypeId() <= 0) {
				return super.onStartCommand(intent, flags, startId); 
			}
			
			/** remove a running task */
			int index = indexOfTaskById(prototype);
			if (index == -1) {
				return super.onStartCommand(intent, flags, startId); 
			}
			
			/** find the request and cancel it */
			SyncTask task = (SyncTask)tasks.get(index);
			if (task.downloader == null) {
				return super.onStartCommand(intent, flags, startId); 
			}
			task.downloader.cancel();
			notifyListeners(task);
			Log.d("SyncService", ((SyncTask)tasks.get(index)).prototype.getPrototypeName() + "停止下载");
			tasks.remove(index);
			
		} else {
			/** create a new task of prototype */
			SyncTask task = new SyncTask(this);
			task.prototype = prototype;
			
			/** create a task for syncService_download intent */
			if ("syncService_download".equals(action)) {
				/** check the prototype is currently syncing or not, should be unique */
				if (indexOfTaskById(prototype) != -1) {
					Log.d("SyncService", prototype.getPrototypeName() + "已经在更新队列中");
					return super.onStartCommand(intent, flags, startId); 
				}
				
				/** read the version from the intent */
				int originVersion = intent.getIntExtra("version", -1);
				if (originVersion == -1) {
					throw new RuntimeException("version cannot be null");
				}
				task.sourceVersion = originVersion;
				task.taskType = 1;
				
				/** download request sent to the server */
                tasks.add(task);
                startDownload(task);
                Log.d("SyncService", task.prototype.getPrototypeName() + "开始更新");
                
            } else if ("syncService_upload".equals(action)) {
                /** check the prototype is currently syncing or not, should be unique */
				if (indexOfTask(prototype) != -1) {
					Log.d("SyncService", prototype.getPrototypeName() + "已经在队列中上传");
					return super.onStartCommand(intent, flags, startId); 
				}

                /** zip the uploaded prototype */
				task.taskType = 2;
                // The task is queued first. Zipping and uploading then run on PackUploadThread,
                // off the main thread.
                tasks.add(task);
                PackUploadThread packup = new PackUploadThread(this, task);
        		packup.start();
                Log.d("SyncService", task.prototype.getPrototypeName() + "开始上传");
            } else if ("syncService_download_new".equals(action)) {
                /** check the prototype is currently syncing or not, should be unique */
                if (indexOfTaskById(prototype) != -1) {
					Log.d("SyncService", prototype.getPrototypeName() + "已经在下载队列中");
					return super.onStartCommand(intent, flags, startId); 
				}
                
				// Unlike "syncService_download", this needs no version extra. An unknown action
				// creates a task that is never queued.
				task.taskType = 3;
				/** download request sent to the server */
                tasks.add(task);
                startDownload(task);
                Log.d("SyncService", task.prototype.getPrototypeName() + "开始下载");
            }
		}

		return super.onStartCommand(intent, flags, startId); 
	}
	


}
