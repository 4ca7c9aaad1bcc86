/*
 * Schedules local notifications through AlarmManager and turns the alarm's broadcast into a posted
 * notification. ShowNotification packs the app name, title, text and SDK type into an intent with
 * a fixed action. It wraps that intent in a broadcast PendingIntent and sets either a one-shot
 * alarm or a daily repeating alarm. onReceive reads those extras back, picks the activity class to
 * open from the SDK type, and posts the notification under the current m_nLastID. m_nLastID is
 * shared static state that ClearAllLocalNotification resets to 0 after cancelling everything.
 * Scheduling and clearing both use MainActivity.mainActivity, so that activity must already be
 * created.
 */
package com.cyrinix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Calendar;

public class IULocalNotification extends BroadcastReceiver{
	/**
	 * Id for the next posted notification, also used as its PendingIntent request code. It is
	 * static, so it counts per process and restarts at 0 after a clear.
	 */
	private static int m_nLastID = 0;
	static final String APPNAME_STRING = "appname";
	static final String Title = "title";
	static final String Content = "content";
	static final String SDK_Type = "sdktype";
	
	/**
	 * SDK type values carried in the intent extras; onReceive maps them to the activity class the
	 * notification opens.
	 */
	static final int NOSDK = 0;
	static final int Locojoy_Haiwai = 1;
	static final int Locojoy_Guonei = 2;
	static final int Locojoy_Guonei_WXQQ = 3;
	
	public static void ClearAllLocalNotification()
	{
		System.out.println("ClearAllLocalNotification");
		((NotificationManager)MainActivity.mainActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		m_nLastID = 0;
	}
	
	public static void ShowNotification(String strAppName, String strTitle, String strText,
			int nDelaySecond, boolean bForever, int isLjType)
	{
		// A negative delay schedules nothing. A delay of 0 fires right away because the trigger
		// time is the current time.
		if (nDelaySecond  < 0)
		{
			return;
		}
		
		System.out.println("ShowNotification");
		Activity mainActivity = MainActivity.mainActivity;
		Intent intent = new Intent("Xiaobing_Localnotification"); 
		
		intent.putExtra(APPNAME_STRING, strAppName);
		intent.putExtra(Title, strTitle);
		intent.putExtra(Content, strText);
		intent.putExtra(SDK_Type, isLjType);
		
		// Request code 0 and the fixed action make every call produce an equal intent, because
		// extras do not count toward equality. FLAG_UPDATE_CURRENT gives the existing PendingIntent
		// this call's extras, and the new alarm replaces the previous one.
		PendingIntent pi = PendingIntent.getBroadcast(mainActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  
		AlarmManager am = (AlarmManager)mainActivity.getSystemService(Context.ALARM_SERVICE); 
		Calendar calendar=Calendar.getInstance();
		
		// Example: nDelaySecond 3600 gives a wall-clock trigger one hour from now in milliseconds.
		// RTC_WAKEUP wakes the device for it.
		calendar.add(Calendar.SECOND, nDelaySecond);
		long secondtime = calendar.getTimeInMillis();
		if (bForever)
		{
			// Repeats every day at the same time of day as the first firing.
			am.setRepeating(AlarmManager.RTC_WAKEUP, secondtime, AlarmManager.INTERVAL_DAY, pi);  
		}
		else
		{
			am.set(AlarmManager.RTC_WAKEUP, secondtime, pi);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {  
		System.out.println("Notification onReceive");
		Class activityClass = null;
		Bundle extras = intent.getExtras();
		int isLjType =  extras.getInt(SDK_Type);
		// MainActivity is also the fallback for any SDK type value not matched below.
		String strLoadClasName = "com.cyrinix.MainActivity";
		
		if (isLjType == NOSDK)
		{
			strLoadClasName = "com.cyrinix.MainActivity";
		}
		else if (isLjType == Locojoy_Guonei || isLjType == Locojoy_Guonei_WXQQ)
		{
			strLoadClasName = "com.cyrinix.LJGuoneiActivity";
		}
		else if (isLjType == Locojoy_Haiwai)
		{
			strLoadClasName = "com.cyrinix.LJActivity";
		}
		
		try {
			activityClass = context.getClassLoader().loadClass(strLoadClasName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		ApplicationInfo appInfo = null;
		PackageManager pm = context.getPackageManager();
		try {
			appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Notification notification = new Notification(appInfo.icon,
				extras.getString(APPNAME_STRING),
				System.currentTimeMillis());

		Intent notificationIntent = new Intent(context, activityClass);
		// Giving each notification its own request code keeps its content PendingIntent distinct
		// from those of earlier notifications.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				m_nLastID, notificationIntent,
				0);
		notification.setLatestEventInfo(context, extras
				.getString(Title), extras.getString(
				Content), contentIntent);
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(m_nLastID, notification);
		// Incremented after notify, so the next notification gets a new id instead of replacing
		// this one.
		m_nLastID++;
	}  
	
}
