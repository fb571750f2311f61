/*
 * Stores reminder text and an on/off flag in shared preferences, schedules a daily broadcast to
 * AlarmReceiver, and builds the notification that receiver shows. RegisterEvent saves the texts
 * and calls setReminder, which first runs cancelReminder so only one request-code-202 alarm
 * exists, then re-enables the receiver component that the cancel disabled. AlarmReceiver later
 * reads the texts back through GetData and calls createSimpleNotification. Every notification here
 * uses id 101, so a new one replaces the old and CancelNotifications removes it.
 */
package com.evronex.alarmservices;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.Calendar;

public class MmitNotificationHandler
{
	/**
	 * Shared by all instances; createSimpleNotification and AddNotification overwrite it on each
	 * call.
	 */
	public static NotificationManager mNotificationManager;
	/**
	 * Starts at 1 but AddNotification replaces it with the stored counter before use.
	 */
	int numMessagesOne= 1;
	public static int sales=2130837575,notification_small=2130837574;
	/**
	 * Each key also names its own preferences file, as SaveData and GetData show.
	 */
	public static String KEY_TITLE="Title_key";
	public static String KEY_SUB_TITLE="Sub_Title_key";
	public static String KEY_SUMMERY="summery_key";
	/**
	 * The stored value is a string; IsNotificationEnvaled treats any text containing "1" as
	 * enabled.
	 */
	public static String KEY_IS_NOTIFICATION_ENABLE="notification_on_or_off";
	
	
	/**
	 * Register an Event
	 * @param context
	 */
	
	public void RegisterEvent(Context context,String t,String st,String s,String isnotification)
	{
		
		// Proceeds only when the package name contains one of two marker substrings; any other
		// package returns without saving or scheduling.
		if(context.getPackageName().contains("evronex") || context.getPackageName().contains("mobimonsterit"))
		{
			
		}
		else
		{
			return ;
		}
		
		// Any value containing "0" stops here, so "0" or "10" schedules nothing; the value itself
		// is never stored.
		if(isnotification.contains("0"))
		return;
		
		// Clears the posted notification before the new texts are saved, then setReminder
		// schedules the next 22:00 broadcast.
		CancelNotifications(context);
		SaveData(context, t, KEY_TITLE);
		SaveData(context, st, KEY_SUB_TITLE);
		SaveData(context, s, KEY_SUMMERY);
		setReminder(context, AlarmReceiver.class, 22, 0);
	}
	
	/**
	 * Schedules a daily 22:00 broadcast to AlarmReceiver under request code 0, the same
	 * PendingIntent MyActivity cancels. Example: called at 21:00 the first run is 22:00 today; at
	 * 22:30 it is 22:00 tomorrow.
	 */
	public void AddAlarm2(Context context)
	{
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		Calendar calj = Calendar.getInstance();
		calj.set(Calendar.HOUR_OF_DAY,  22);
		calj.set(Calendar.MINUTE,0);
		calj.set(Calendar.SECOND,00);
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,  0, alarmIntent, 0);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    
	    
	    if(calj.getTimeInMillis()<System.currentTimeMillis())
	    	calj.add(Calendar.DATE, 1);
	    
	    alarmManager.cancel(pendingIntent);
	    // RTC does not wake the device; a due alarm is delivered when the device next wakes.
	    alarmManager.setRepeating(AlarmManager.RTC,calj.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		
	}
	
	/**
	 * Disables the receiver component and cancels the request-code-202 alarm. The PendingIntent is
	 * rebuilt with the same class and request code as in setReminder, so AlarmManager.cancel
	 * matches that alarm, and cancelling the PendingIntent voids it too. The receiver stays
	 * disabled until setReminder enables it again.
	 */
	public static void cancelReminder(Context context,Class<?> cls)
	{
	    // Disable a receiver

	    ComponentName receiver = new ComponentName(context, cls);
	    PackageManager pm = context.getPackageManager();

	    pm.setComponentEnabledSetting(receiver,
	            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 
	                    PackageManager.DONT_KILL_APP);

	    Intent intent1 = new Intent(context, cls);
	    PendingIntent sender = PendingIntent.getBroadcast(context, 202, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManager.cancel(sender);
	    sender.cancel();
	}
	/**
	 * Schedules a daily inexact broadcast to cls at hour:min that wakes the device. It cancels the
	 * earlier reminder first and only then enables the component; swapping those calls would leave
	 * the receiver disabled. Example: hour 22, min 0 at 23:10 gives 22:00 tomorrow; at 09:00 it
	 * gives 22:00 today.
	 */
	public static void setReminder(Context context, Class<?> cls,int hour,int min)
	{
	    Calendar calNow = Calendar.getInstance();
	    Calendar calSet = Calendar.getInstance();

	    calSet.set(Calendar.HOUR_OF_DAY,hour);
	    calSet.set(Calendar.MINUTE,min);
	    calSet.set(Calendar.SECOND,0);

	    cancelReminder(context,cls);

	    if(calSet.before(calNow)) {
	        calSet.add(Calendar.DATE,1);
	    }

	    ComponentName receiver = new ComponentName(context, cls);
	    PackageManager pm = context.getPackageManager();

	    pm.setComponentEnabledSetting(receiver,
	            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 
	                    PackageManager.DONT_KILL_APP);

	    Intent intent1 = new Intent(context, cls);
	    PendingIntent sender = PendingIntent.getBroadcast(context, 202, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    // Inexact repeating lets the system shift delivery to batch alarms, so the broadcast may
	    // arrive later than hour:min.
	    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}	
	
	
	
	/**
	 * Schedules the same request-code-0 daily 22:00 broadcast as AddAlarm2, without cancelling
	 * first; any exception is swallowed and nothing is scheduled.
	 */
	public void AddAlarm(Context context)
	{
		try
		{
			Intent alarmIntent = new Intent(context, AlarmReceiver.class);
			 PendingIntent pendingIntent = PendingIntent.getBroadcast(context,  0, alarmIntent, 0);
		    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		 
		    Calendar calendar1 = Calendar.getInstance();
		    Calendar calendar2 = Calendar.getInstance();
		    // HOUR 10 followed by HOUR_OF_DAY 22 and AM_PM PM resolves to 22:00:00.000; the before
		    // check against now then picks today or tomorrow.
		    calendar1.set(Calendar.HOUR, 10);
		    calendar1.set(Calendar.HOUR_OF_DAY, 22);
		    calendar1.set(Calendar.MINUTE, 0);
		    calendar1.set(Calendar.SECOND, 0);
		    calendar1.set(Calendar.MILLISECOND, 0);
		    calendar1.set(Calendar.AM_PM, Calendar.PM);
		    if(calendar1.before(calendar2))
		    	calendar1.add(Calendar.DATE, 1);
		    long tenh = calendar1.getTimeInMillis();

		    alarmManager.setRepeating(AlarmManager.RTC, tenh, AlarmManager.INTERVAL_DAY, pendingIntent);
		}
		catch(Exception e)
		{
			;
		}
	}
	
	
	/**
	 * Same package check and text saving as RegisterEvent but no scheduling, so the next alarm
	 * that fires shows the new texts.
	 */
	public void ChangeNotificationMessages(Context context,String t,String st,String s)
	{
		if(context.getPackageName().contains("evronex") || context.getPackageName().contains("mobimonsterit"))
		{
			
		}
		else
		{
			return ;
		}
		
		
		CancelNotifications(context);
		SaveData(context, t, KEY_TITLE);
		SaveData(context, st, KEY_SUB_TITLE);
		SaveData(context, s, KEY_SUMMERY);
	}

	public void SetNotificationStatus(Context context,String stat)
	{
		// Writes the raw string; ShowSettings passes "0" or "1".
		SaveData(context, stat, KEY_IS_NOTIFICATION_ENABLE);
		
	}
	public String GetNotificationStatus(Context context)
	{
		return GetData(context, KEY_IS_NOTIFICATION_ENABLE);
		
	}
	
	/**
	 * Removes notification id 101, the id every notify call in this class uses; any failure is
	 * ignored.
	 */
	public void CancelNotifications(Context context)
	{
		try
		{
			NotificationManager mNotifyMgr = (NotificationManager) 
					  context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyMgr.cancel(101);
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * True when the stored flag contains "1". A flag never saved reads as the default "1", so
	 * notifications count as enabled until "0" is stored.
	 */
	public static boolean IsNotificationEnvaled(Context context)
	{
		if(GetData(context, KEY_IS_NOTIFICATION_ENABLE).contains("1"))
			return true;
		return false;
		
	}
	/**
	 * Posts a fixed-text notification with the app icon and default sound under id 101, opening
	 * the launcher screen when tapped, then blocks the calling thread for two seconds.
	 */
	public void newtest(Context context)
	{
		 PendingIntent contentIntent = PendingIntent.getActivity(context,
                 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                 0);

		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(context.getApplicationInfo().icon)
		        .setContentTitle("thi")
		        .setContentText("cinten");
		
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setAutoCancel(false);
        NotificationManager mNotificationManager;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(101, mBuilder.build());
       
        try 
        {
            Thread.sleep(2000);
        } 
        catch (InterruptedException e) 
        {
       e.printStackTrace();
         }
       
        
	}
	
	
	 /**
	  * Builds and posts the big-picture notification that AlarmReceiver shows, under id 101 so it
	  * replaces any earlier one. Tapping opens the app's launcher activity and does not
	  * auto-cancel it. Any exception while building or posting is swallowed, so nothing appears.
	  */
	 @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void createSimpleNotification(Context context,String title,String subtitle,String summary_image)
		 
	 	{
		 	Intent in= context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		 	mNotificationManager = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				try
				{
					PendingIntent contentIntent = PendingIntent.getActivity(context,
			                0, in,
			                0);

					// Drawables are looked up by name at runtime; a name with no matching resource
					// yields id 0.
					int smallIconId=context.getResources().getIdentifier("notification_small", "drawable",
							  context.getPackageName());
					int largeIconId=context.getResources().getIdentifier("notification_large", "drawable",
							  context.getPackageName());
					// The large drawable becomes the expanded picture, with summary_image as its
					// caption.
					Bitmap mynotification_large = BitmapFactory.decodeResource(context.getResources(), largeIconId);
					
					NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
							  .bigPicture(mynotification_large);
					s.setSummaryText(summary_image);
					
					
					
					NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
							
					    .setSmallIcon(smallIconId)
					    .setContentTitle(title)
					    .setContentText(subtitle);
					    
					mBuilder.setContentIntent(contentIntent);
					
					mBuilder.setAutoCancel(false)
					.setStyle(s);
					NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Builds the notification and issues it.
					mNotifyMgr.notify(101, mBuilder.build());
					
				}
				catch(Exception e)
				{
				}
		 	
		}
	 
	 /**
	  * Posts a notification whose tap opens EmptyActivity. The stored counter gives both the badge
	  * number and the PendingIntent request code, so each call gets its own PendingIntent.
	  * Example: stored value 1 makes numMessagesOne 2 for badge and request code and the store
	  * then holds 2; the next call uses 3.
	  */
	 @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	public void AddNotification(Context context,String mContentText,String mContentTitle)
	 	{
		 	mNotificationManager = 
				  (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		 
			try
			{
				NotificationCompat.Builder mBuilder =	new NotificationCompat.Builder(context);
				numMessagesOne=GetAutoIncrementValue(context);
				mBuilder.setContentTitle(mContentTitle);
				mBuilder.setContentText(mContentText);
				mBuilder.setTicker("Enjoy");
				mBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
		        mBuilder.setAutoCancel(true);
		        int resId = context.getResources().getIdentifier("notification_small", "drawable",
						  context.getPackageName());
				
			    // The small-icon drawable also serves as the large icon.
			    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resId));
			    mBuilder.setShowWhen(true);
		        mBuilder.setSmallIcon(context.getResources().getIdentifier("notification_small", "drawable",
						  context.getPackageName()));
		        
		        mBuilder.setNumber(++numMessagesOne);
		        Intent resultIntent = new Intent(context, EmptyActivity.class);
				
				
			    // Must come after the read above, because SetAutoIncrementValue reads the stored
			    // value again and writes it plus one.
			    SetAutoIncrementValue(context);
		       
		        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		        stackBuilder.addNextIntent(resultIntent);

		        // FLAG_CANCEL_CURRENT drops any existing PendingIntent with this request code
		        // before creating the new one.
		        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, numMessagesOne, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		        mBuilder.setContentIntent(resultPendingIntent);
		        mNotificationManager =
		            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        // mId allows you to update the notification later on.
		        mNotificationManager.notify(101, mBuilder.build());
		      
			
				
			}
			catch(Exception e)
			{
			}
			
	 	}
	
	 
	/* DATA MANAGEMENT SEGMENT START*/ 
	 public static void SaveData(Context context, String text, String key) 
	 {
		 // Each key lives in a preferences file of the same name; commit writes synchronously and
		 // blocks until saved.
		 SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 editor.putString(key, text);
		 editor.commit();
	 }
	
	 
	 /**
	  * Returns "1" for a key never saved, which both enables notifications by default and makes
	  * unsaved texts read as "1".
	  */
	 public static String GetData(Context context, String key) 
	 {	
		 SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		 return prefs.getString(key, "1");
	 }
	 
	 /**
	  * Stores the current counter plus one; the first call stores 2 because the default read is 1.
	  */
	 public static void SetAutoIncrementValue(Context context)
	 {
		 String key="auto_increment";
		 SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 editor.putInt(key, GetAutoIncrementValue(context)+1);
		 editor.commit();
	
	 }
	 
	 /**
	  * Reads the counter from its own preferences file, defaulting to 1 when nothing was stored.
	  */
	 public static int GetAutoIncrementValue(Context context)
	 {
		 String key="auto_increment";
		 SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		 return prefs.getInt(key, 1);
	
	 }

	 
	
	 
	/* DATA MANAGEMENT SEGMENT END*/ 
	
}
