/*
 * Multipart entity in browser-compatible mode with a fixed boundary and UTF-8 whose writeTo wraps
 * the target in a fresh CountingOutputStream, so each write pass reports bytes counted from zero.
 */
package com.zenronix.uidemo.util.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;

public final class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	private final ProgressListener progressListener;

	public MultipartEntity(ProgressListener progressListener) {
		super(HttpMultipartMode.BROWSER_COMPATIBLE, "---------------------------", Charset.forName("utf-8"));
		this.progressListener = progressListener;

	}

	@Override
	public final void writeTo(OutputStream stream) throws IOException {
		// 复写writeTo方法，包装输出流以统计已写出的字节数
		super.writeTo(new CountingOutputStream(this, stream, progressListener));
	}
	
}
