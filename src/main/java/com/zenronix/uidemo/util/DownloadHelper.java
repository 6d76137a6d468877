/*
 * Holds the settings and shared state of one download. The DownloadThread it starts reads
 * savePath, params, handler and listener, and writes contentLength. status is the only link back:
 * cancel() sets it to 3, and the thread checks it after each chunk.
 */
package com.zenronix.uidemo.util;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

/**
 * 下载文件
 *
 */
public final class DownloadHelper {

	private String url;
	String savePath;
	Handler handler;
	DownloadListener listener;
	long contentLength; // 文件长度
	Map params;
	
	int status = 1;     // 状态 (1.未开始 2.下载中 3.停止)

    private Context context;
	
	/**
	 * @param url 下载连接
	 * @param savePath 下载到保存的路径
	 * @param handler handler
	 */
	public DownloadHelper(String url, String savePath, Context context, Handler handler) {
		this.url = url;
		this.savePath = savePath;
		this.handler = handler;
        this.context = context;
	}
	
	/**
	 * 开始下载
	 */
	public void start(){
		// Calls made while status is 2 are ignored, and the thread reads listener and params as it
		// runs, so set them before the first start().
		if(this.status != 2){
			// 未在下载中时才开始
			this.status = 2;
			new DownloadThread(this, this.url).start();
		}
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

    /**
     * 设置参数（POST）
     * @param params
     */
    public void setParams(Map params) {
        this.params = params;
    }
	
	/**
	 * 停止下载
	 */
	public void cancel(){
		this.status = 3;
	}
}
