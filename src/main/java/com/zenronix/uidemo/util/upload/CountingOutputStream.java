/*
 * Wraps the stream a multipart entity writes to, forwarding every byte unchanged while keeping a
 * running total and reporting that total to a ProgressListener after each write call.
 */
package com.zenronix.uidemo.util.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/****
 * 包装writeTo方法中的输出流，
 * 计算已传输byte数，回调{@link ProgressListener}的onProgress方法
 */
public final class CountingOutputStream extends FilterOutputStream {

	final MultipartEntity entity;
	private final ProgressListener listener;
	private long count;

	/***
	 * 构造方法
	 * @param entity 所属的MultipartEntity
	 * @param outputStream writeTo传进来的outputStream
	 * @param listener 进度监听器
     */
	public CountingOutputStream(MultipartEntity entity, OutputStream outputStream, ProgressListener listener) {
		super(outputStream);
		this.entity = entity;
		this.listener = listener;
		this.count = 0;
	}

	@Override
	public final void write(int oneByte) throws IOException {
		out.write(oneByte);	// 写出字节
		count++;	// 更新进度计数
		listener.onProgress(count);	// 回调onProgress方法
	}

	@Override
	public final void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer, offset, length);	// 写出字节数组
		// Adds the requested length, so count is cumulative across both write methods; writing
		// 1024 then 512 bytes reports 1024 and then 1536.
		count += length;	// 更新进度计数
		listener.onProgress(count);	// 回调onProgress方法
	}

}
