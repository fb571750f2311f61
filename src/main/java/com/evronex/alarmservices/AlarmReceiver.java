/*
 * Posts the reminder notification when a scheduled alarm broadcast arrives, if the stored on/off
 * flag allows it, using the title, subtitle and summary saved earlier by MmitNotificationHandler.
 */
package com.evronex.alarmservices;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	
	
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(MmitNotificationHandler.IsNotificationEnvaled(context))
		{	
			 
			// MyActivity's keys hold the same strings as the handler's keys, so these reads find
			// the saved text; a key never saved reads back as "1".
			String mTitle=MmitNotificationHandler.GetData(context, MyActivity.KEY_TITLE);
			String mSubTitle=MmitNotificationHandler.GetData(context, MmitNotificationHandler.KEY_SUB_TITLE);
			String mSummery=MmitNotificationHandler.GetData(context, MyActivity.KEY_SUMMERY);
			MmitNotificationHandler myNotification = new MmitNotificationHandler();
			myNotification.createSimpleNotification(context,mTitle,mSubTitle,mSummery);
		}

	 }
}
