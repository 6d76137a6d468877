/*
 * Callbacks that a download posts through its Handler, for progress percentages and finishing.
 */
package com.zenronix.uidemo.util;

/**
 * 下载的监听.如果不设置表示不处理
 * 
 */
public interface DownloadListener {

	public void onProgress(int progress);

	public void onFinished();
	
}
