/*
 * Started service that logs a running count once a minute. onCreate posts the service itself to a
 * Handler with a 60000 ms delay. Each run increments the count and posts again, and onDestroy
 * removes the pending callback to end the loop.
 */
package com.velnelio.calendar.sevices;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.velnelio.calendar.util.LogUtil;

public class CalendarService extends Service implements Runnable {

	private Handler handler = null;
	private final int interval = 60000;
	private int count = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		LogUtil.logInfo("CalendarService","CalendarService onCreate");
		// Created in onCreate, so it posts to the thread onCreate runs on, the main thread.
		handler = new Handler();
		handler.postDelayed(this, interval);
			
		// Reset after posting is fine, since the first run comes a full interval later.
		count = 0;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LogUtil.logInfo("CalendarService","CalendarService onDestroy");
		handler.removeCallbacks(this);

	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		LogUtil.logInfo("CalendarService","CalendarService onStart");

	}

	@Override
	public void run() {
		count++;
		LogUtil.logInfo("CalendarService", "CalendarService Count"+count);
		
		if (handler!= null)
		{
			handler.postDelayed(this, interval);
		}
	}
}
