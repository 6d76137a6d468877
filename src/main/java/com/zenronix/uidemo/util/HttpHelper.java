/*
 * Sends form-encoded POSTs to SERVER_URL plus an action path and returns the response body as a
 * string. One HttpClient serves every call. Each post() builds a new PostMethod and keeps it in a
 * field, so cancel() can abort the request in flight.
 */
package com.zenronix.uidemo.util;

import android.util.Log;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * http操作类
 *
 */
public final class HttpHelper {
	
	private String TAG = "HttpHelper";
	private HttpClient client = new HttpClient();
	/**
	 * Copied from SERVER_URL when the helper is created, so later changes to SERVER_URL don't
	 * reach this instance.
	 */
	private StringBuffer baseUrl = new StringBuffer(AppConstants.SERVER_URL);
	PostMethod postMethod;

	public String post(String query, Map params) {
		String result = null;

		// 每次请求都从服务器地址拼接，不累积之前的action
		postMethod = new PostMethod(baseUrl.toString() + query);

		// 设置编码
		client.getParams().setContentCharset("UTF-8");
		// Connecting may take up to 5 seconds and each read up to 8 seconds. After that a timeout
		// IOException is caught and post() returns null.
		client.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
		client.getHttpConnectionManager().getParams().setSoTimeout(8000);

		// 设置ContentType
		postMethod.setRequestHeader("ContentType", "application/x-www-form-urlencoded;charset=UTF-8");

		// 设置参数
		NameValuePair[] paramPairs = new NameValuePair[params.size()];
		int index = 0;
		for (String key : (Set<String>) params.keySet()){
			String value = (String) params.get(key);
			paramPairs[index] = new NameValuePair(key, value);
			index ++;
		}
		postMethod.setRequestBody(paramPairs);

		try{
			// 执行action
			client.executeMethod(postMethod);
			// The body is returned whatever the status code; only a caught exception gives null.
			result = postMethod.getResponseBodyAsString();
		}catch (HttpException e){
			Log.e(TAG, e.toString());
		}catch (IOException e){
			Log.e(TAG, e.toString());
		}catch (IllegalStateException e){
			Log.e(TAG, e.toString());
		}
		
		return result;
	}
	
	/**
	 * 取消请求
	 */
	public void cancel() {
		if (postMethod != null && !postMethod.isAborted()) {
			postMethod.abort();
		}
	}
}
