package com.zenronix.uidemo.util.upload;

import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.a.a.a.h;

public final class MultipartEntity extends h {

	/**
	 * One listener serves every CountingOutputStream this entity creates, so progress from every
	 * write reaches the same callback.
	 */
	private final ProgressListener progressListener;

	public MultipartEntity(ProgressListener progressListener) {
		super(org.apache.a.a.a.e.b, "---------------------------", Charset.forName("utf-8"));
		this.progressListener = progressListener;

	}

	@Override
	public final void writeTo(OutputStream stream) {
		// 复写writeTo方法，包装输出流以统计已写出的字节数
		super.writeTo(new CountingOutputStream(this, stream, progressListener));
	}
	
}
