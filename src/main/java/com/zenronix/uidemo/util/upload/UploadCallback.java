/*
 * Receives the upload percent, the server's response text, or a failure message.
 */
package com.zenronix.uidemo.util.upload;

public interface UploadCallback
{

//	返回文件上传进度
	void onProgressChanged(int progress);

//	文件上传服务器响应
	void onSuccess(String result);
	
//	上传过程中出现异常
	void onFailure(String result);
	
}
