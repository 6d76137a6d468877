/*
 * A delayed retry that builds MainActivity's pages through the handler's activity, without
 * rechecking the measurement.
 */
package com.zenronix.uidemo.home;

final class MeasureRetryTask implements Runnable
{
	final MainHandler mainHandler;
	
	MeasureRetryTask(MainHandler mainHandler)
	{
		this.mainHandler = mainHandler;
	}
	
	@Override
	public final void run()
	{
		MainActivity.buildPages(mainHandler.activity);
	}
}
