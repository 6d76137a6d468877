/*
 * Declares a final exception type that passes its message straight to RuntimeException and adds no
 * state.
 */
package com.tencent.bugly.crashreport;

/**
 * Unchecked, so it can be thrown without a throws clause; it carries only a message.
 */
public final class BuglyHintException extends RuntimeException
{
	public BuglyHintException(String detailMessage)
	{
		super(detailMessage);
	}
}
