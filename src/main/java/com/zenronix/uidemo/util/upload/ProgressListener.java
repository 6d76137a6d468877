package com.zenronix.uidemo.util.upload;

/***
 * 文件传输进度接口
 */
public interface ProgressListener {

	/***
	 * 进度刷新时
	 * @param currentByte 已传输的字节数
	 */
	void onProgress(long currentByte);
	
}
