/*
 * Restores the daily 22:00 reminder after the device boots, since AlarmManager alarms do not
 * survive a reboot. registerEvent separately schedules a repeating 22:00 broadcast to
 * AlarmReceiver under request code 0.
 */
package com.evronex.alarmservices;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the boot broadcast reschedules, and only while the stored flag reads as enabled.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

			if (MmitNotificationHandler.IsNotificationEnvaled(context)) {
				MmitNotificationHandler.setReminder(context,
						AlarmReceiver.class, 22, 0);
			}
		}

	}

	public void registerEvent(Context context) {

		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		// Extras take no part in PendingIntent matching, so this request-code-0 intent matches the
		// one MyActivity builds and cancels.
		alarmIntent.putExtra("key", true);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				alarmIntent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		// HOUR 10, then HOUR_OF_DAY 22 and AM_PM PM, all resolve to 22:00:00.000 on today's date.
		calendar1.set(Calendar.HOUR, 10);
		calendar1.set(Calendar.HOUR_OF_DAY, 22);
		calendar1.set(Calendar.MINUTE, 0);
		calendar1.set(Calendar.SECOND, 0);
		calendar1.set(Calendar.MILLISECOND, 0);
		calendar1.set(Calendar.AM_PM, Calendar.PM);
		long tenh = calendar1.getTimeInMillis();

		// Example: at 21:30 the 22:00 time still lies ahead and is used; at 22:15 it has passed,
		// so the first run moves to 22:00 tomorrow.
		if (tenh >= calendar2.getTimeInMillis()) {
			alarmManager.setRepeating(AlarmManager.RTC, tenh,
					AlarmManager.INTERVAL_DAY, pendingIntent);
		} else {
			calendar1.add(Calendar.DATE, 1);
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar1.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					pendingIntent);
		}
	}

}
