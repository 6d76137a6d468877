package com.tencent.bugly.crashreport;

/**
 * Unchecked, so it can be thrown without a throws clause; it carries only a message.
 */
public final class b_2 extends RuntimeException
{
	public b_2(String detailMessage)
	{
		super(detailMessage);
	}
}
