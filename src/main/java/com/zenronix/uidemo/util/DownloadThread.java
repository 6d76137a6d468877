/*
 * Performs one download on a background thread. It POSTs the helper's params to the URL, rejects
 * any non-200 reply, sizes the file at savePath to the reported length, then streams the body into
 * the file in 4096-byte chunks. After every chunk it posts a percentage to the listener when the
 * length is known. It also sends the Handler a what=1 message carrying the byte total, and stops
 * early if the helper's status has become 3. Listener calls go through handler.post, so they run
 * on the Handler's thread rather than on this one.
 */
package com.zenronix.uidemo.util;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public final class DownloadThread extends Thread {

	final DownloadHelper helper;
	private String url;
	
	public DownloadThread(DownloadHelper downloadHelper, String url) {
		super();
		this.helper = downloadHelper;
		this.url = url;
	}

	@Override
	public void run() {
		InputStream is = null;
		RandomAccessFile file = null;

        try {
            HttpClient httpClient = new HttpClient();
			PostMethod postMethod = new PostMethod(this.url);
			httpClient.getParams().setContentCharset("UTF-8");
			postMethod.setRequestHeader("ContentType", "application/x-www-form-urlencoded;charset=UTF-8");

            // 提交参数
            if (this.helper.params != null && this.helper.params.size() > 0) {
                // The array is sized from params.size() and filled in iteration order. Keys and
                // values are cast to String, and a failed cast ends the download through the outer
                // catch.
                NameValuePair[] paramsStrings = new NameValuePair[this.helper.params.size()];
                int index = 0;
                for (Iterator keys = this.helper.params.keySet().iterator(); keys.hasNext(); ) {
                    String key = (String) keys.next();
                    String value = (String) this.helper.params.get(key);
                    paramsStrings[index] = new NameValuePair(key, value);
                    index++;
                }
                postMethod.setRequestBody(paramsStrings);
            }

			// 服务器出错（如404、500）时不把错误页存为下载的文件
			if (httpClient.executeMethod(postMethod) != HttpStatus.SC_OK) {
				throw new IOException("HTTP " + postMethod.getStatusCode());
			}
			is = postMethod.getResponseBodyAsStream();
			// HttpClient reports -1 when the response carries no length, which switches progress
			// reporting to a single 100 at the end.
			this.helper.contentLength = postMethod.getResponseContentLength();

			// 创建文件
			try {
				File f = new File(this.helper.savePath);
				if (!f.exists()) {
					FileHelper.createFile(this.helper.savePath);
				}
				// Setting the length through a "rwd" handle preallocates the file. It also
				// truncates a larger old file, to 0 when the length is unknown, so no stale bytes
				// remain past the new data.
				RandomAccessFile raf = new RandomAccessFile(f, "rwd");
				// 长度未知（-1）时文件从0开始
				raf.setLength(Math.max(this.helper.contentLength, 0));
				raf.close();
			} catch (Exception e) {
                // 出错时也通知监听器结束
                if (this.helper.listener != null) {
                    this.helper.handler.post(new DownloadFinishRunnable(this.helper));
                }
                Log.e("DownloadHelper", e.toString());
			}
			// A fresh handle starts at position 0, so the download overwrites the file from its
			// start.
			file = new RandomAccessFile(this.helper.savePath, "rwd");

			long totalRead = 0;
			byte[] buf = new byte[4096];
			while (true) {

				int bytesRead = is.read(buf);
				if (bytesRead == -1) {
					// 长度未知时，读完才报告100%
					if (this.helper.listener != null && this.helper.contentLength < 0) {
						this.helper.handler.post(new DownloadProgressRunnable(this, 100));
					}
					break;
				} else {
					file.write(buf, 0, bytesRead);
				}

				totalRead += bytesRead;

                // 外部监听器
                if (this.helper.listener != null && this.helper.contentLength > 0) {
                    // The multiplication runs in long before the division, which avoids int
                    // overflow. For example, 2048 of 8192 bytes gives 204800 / 8192 = 25.
                    int progress = (int) (totalRead * 100 / this.helper.contentLength);
                    this.helper.handler.post(new DownloadProgressRunnable(this, progress));
                }

                // 发送消息给handler
				Message msg = Message.obtain();
				msg.what = 1;
				msg.arg1 = (int) totalRead;
				this.helper.handler.sendMessage(msg);

				// 停止了
				if (this.helper.status == 3) {
					break;
				}
			}

		} catch (Exception e) {
            // 出错时也通知监听器结束
            if (this.helper.listener != null) {
                // Any failure, including a non-200 status, ends in onFinished on the Handler's
                // thread when a listener is set.
                this.helper.handler.post(new DownloadFinishRunnable(this.helper));
            }
		} finally {

            // 关闭流
			try {
				is.close();
				file.close();
			} catch (Exception e) {
			}

		}
	}
}
