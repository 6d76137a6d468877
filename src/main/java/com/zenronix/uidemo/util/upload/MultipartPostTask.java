/*
 * Runs a multipart file upload on an AsyncTask background thread and reports progress and outcome
 * through an UploadCallback. executeUpload builds the entity from the file and string parameters,
 * records its length and executes the POST. Bytes written pass through CountingOutputStream and
 * TaskProgressListener into updateProgress, which publishes a percentage that reaches
 * onProgressUpdate. The aborted flag and the post request are shared between abortUpload on the
 * caller's thread and the background upload, and onPostExecute reads the flag to stay silent after
 * an abort.
 */
package com.zenronix.uidemo.util.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

/***
 * Multi Part Form Post的异步任务，支持自定义Content-type
 */
public final class MultipartPostTask extends AsyncTask {

	Context context;	// 上下文

	HttpPost post;	// post请求
	long contentLength;	// 内容长度

	/**
	 * Volatile because abortUpload sets it on the caller's thread while executeUpload resets it on
	 * the background thread.
	 */
	volatile boolean aborted = false;	// 标志是否被取消
	UploadCallback callback;	// 进度条回调
	String contentType = "application/zip";	// 设置默认Content-type

	String url;	// 上传服务器路径
	String fileName;	// 上传文件服务端名称
	String filePath;	// 上传文件对象完整路径
	Map params;	// 请求参数

	/***
	 * 构造方法，使用默认Content-type
	 */
	public MultipartPostTask(Context context, String url, String fileName, String filePath, Map params) {
		this(context, url, fileName, filePath, params, "application/zip");
	}

	/***
	 * 构造方法
	 */
	public MultipartPostTask(Context context, String url, String fileName, String filePath, Map params, String contentType) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
		this.filePath = filePath;
		this.params = params;
		this.contentType = contentType;
	}

	/***
	 * 执行HTTP文件上传
	 * @return 服务器响应内容，出错时为空字符串
     */
	private String executeUpload() {

		// 建立HTTP客户端
		HttpClient httpClient = new DefaultHttpClient();

		// HTTP执行上下文
		BasicHttpContext localContext = new BasicHttpContext();

		// Reset before the request object exists, so an abort made once it does is kept.
		aborted = false;	// 重置取消标志
		// 新建POST请求对象
		post = new HttpPost(url);

		// Stays empty when any step below throws, and onPostExecute treats an empty result as a
		// failure.
		String resultString = "";
		try {
			MultipartEntity multipartEntity = new MultipartEntity(new TaskProgressListener(this));
			FileBody file = new FileBody(new File(filePath), fileName, contentType, "utf-8");
			multipartEntity.addPart(fileName, file);
			Iterator iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				// Keys and values are cast to String, and a null value is sent as an empty field.
				String value = (String) params.get(key);
				if (value == null) {
					value = "";
				}
				multipartEntity.addPart(key, new StringBody(value, Charset.forName("utf-8")));
			}
			// Read before execute so that TaskProgressListener has its divisor once bytes start
			// flowing.
			contentLength = multipartEntity.getContentLength();
			// Execute HTTP Post Request
			post.setEntity(multipartEntity);
			HttpResponse httpResponse = httpClient.execute(post, localContext);
			HttpEntity httpEntity = httpResponse.getEntity();
			resultString = EntityUtils.toString(httpEntity);
		} catch (Exception e) {
			Log.e("HttpMultipartPost", e.toString(), e);
		} finally {
			// Runs on success and on failure alike, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		return resultString;
	}

	/***
	 * 取消上传
	 */
	public final void abortUpload() {
		// 设置已取消标记
		if (post != null) {
			// Set before abort so that the exception this causes in executeUpload ends with an
			// empty result, which onPostExecute ignores; does nothing before executeUpload has
			// created the request.
			aborted = true;
			if (!post.isAborted()) {
				post.abort();
			}
		}
	}

	public final void setCallback(UploadCallback callback) {
		this.callback = callback;
	}

	/***
	 * 供进度监听器发布上传进度
	 */
	final void updateProgress(Integer[] progress) {
		publishProgress(progress);
	}

	@Override
	protected final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return executeUpload();
	}

	@Override
	protected final void onProgressUpdate(Object[] progress) {
		Integer[] progressInteger = (Integer[]) progress;
		if (callback != null) {
			callback.onProgressChanged(progressInteger[0]);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;

		// After an abort an empty result is expected, so no failure is reported.
		if (aborted && (resultString == null || resultString.equals(""))) {
			return;
		}

		if (callback == null) {
			return;
		}

		if (resultString == null || resultString.equals("")) {
			callback.onFailure("\u7f51\u7edc\u5f02\u5e38");
		} else {
			callback.onSuccess(resultString);
		}
	}

}
