/*
 * Opened by tapping the notification from AddNotification: it removes notification 101, waits one
 * second on the main thread, then starts the app's launcher activity.
 */
package com.evronex.alarmservices;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class EmptyActivity extends Activity {
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			  NotificationManager mNotifyMgr = (NotificationManager) 
					  getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyMgr.cancel(101);
			  try 
			  {
				  Thread.sleep(1000);
			  } 
			  catch (InterruptedException e) 
			  {
				  e.printStackTrace();
			  }
			    PackageManager pm = getPackageManager();
			    // Returns the launcher intent of this package, so the app opens at its normal
			    // entry screen.
			    Intent intent = pm.getLaunchIntentForPackage(getPackageName());
			    startActivity(intent);
			    
	  }



}
