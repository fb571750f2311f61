/*
 * Robolectric tests for the alarm app. They cover scheduling and cancelling a daily 22:00 reminder
 * through MmitNotificationHandler, and AlarmReceiver posting the stored texts only while the
 * status flag is on. They also cover re-arming on boot, a notification tap opening the app, and
 * the options menu built by NotificationListHandler. Alarms and notifications are read back
 * through Robolectric shadows of the system services. The static NotificationListHandler.mProvider
 * is set back after every test so that one test's value cannot carry into the next.
 */
package com.evronex.alarmservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.evronex.alarmservice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	/**
	 * JUnit makes a new instance for each test, so these fields always see the application
	 * Robolectric set up for that test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@After
	public void resetProvider() {
		NotificationListHandler.mProvider = "Google";
	}

	/** The one alarm scheduled, checked to fire daily at 22:00 for AlarmReceiver under the request code. */
	private void assertDailyAt22(int requestCode) {
		// Exactly one alarm must be scheduled, so callers must cancel any others first or start
		// from an empty schedule.
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The hour and minute are checked in the default time zone, and the trigger must lie in
		// the future, so a run after 22:00 needs tomorrow's 22:00.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
	}

	@Test
	public void startSavesTextsAndSetsReminderAndStopCancelsIt() {
		// setup runs create, start and resume, so the layout's buttons exist before they are
		// clicked.
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		activity.findViewById(R.id.startAlarm).performClick();
		// Clicking start stores the three texts, which GetData reads back under the handler's
		// keys, and it schedules request code 202.
		assertEquals("hi:", MmitNotificationHandler.GetData(app, MmitNotificationHandler.KEY_TITLE));
		assertEquals("sub", MmitNotificationHandler.GetData(app, MmitNotificationHandler.KEY_SUB_TITLE));
		assertEquals("summer", MmitNotificationHandler.GetData(app, MmitNotificationHandler.KEY_SUMMERY));
		assertDailyAt22(202);

		// notificationApi shows that AddAlarm2 schedules under request code 0 beside the 202
		// alarm, so stop must clear that alarm too for the list to end empty.
		new MmitNotificationHandler().AddAlarm2(activity);
		activity.findViewById(R.id.stopAlarm).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("Alarm Canceled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statusHoldingZeroRegistersNothing() {
		// With "10" as the last argument nothing is scheduled, and the title key reads "1"
		// afterwards.
		new MmitNotificationHandler().RegisterEvent(app, "t", "st", "s", "10");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("1", MmitNotificationHandler.GetData(app, MmitNotificationHandler.KEY_TITLE));
	}

	@Test
	public void alarmPostsStoredTextsOnlyWhileFlagIsOn() {
		new MmitNotificationHandler().ChangeNotificationMessages(app, "Title", "Sub", "Summary");
		// The Intent is empty, so the posted texts can only come from what
		// ChangeNotificationMessages stored, and they appear under notification id 101 along with
		// a picture.
		new AlarmReceiver().onReceive(app, new Intent());
		Notification posted = shadowOf(notifications).getNotification(101);
		assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Sub", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Summary", posted.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE));

		// Clearing first means the null check below proves the second onReceive posted nothing,
		// rather than finding the earlier notification.
		notifications.cancelAll();
		new MmitNotificationHandler().SetNotificationStatus(app, "0");
		new AlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(notifications).getNotification(101));
	}

	@Test
	public void bootRearmsReminderWhileFlagIsOn() {
		// The boot broadcast is queued on the main looper, and idle runs it so the receiver has
		// scheduled before the check.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertDailyAt22(202);

		// Cancelling the 202 alarm first means the second boot is judged against an empty
		// schedule.
		MmitNotificationHandler.cancelReminder(app, AlarmReceiver.class);
		new MmitNotificationHandler().SetNotificationStatus(app, "0");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// Called directly, registerEvent schedules under request code 0 even with the flag off,
		// unlike the boot broadcast above.
		new DeviceBootReceiver().registerEvent(app);
		assertDailyAt22(0);
	}

	@Test
	public void notificationTapClearsItAndOpensTheApp() {
		// create alone runs EmptyActivity's onCreate, which is expected to remove notification 101
		// and start MyActivity.
		new MmitNotificationHandler().createSimpleNotification(app, "t", "s", "p");
		EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).create().get();
		assertNull(shadowOf(notifications).getNotification(101));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void notificationApi() {
		MmitNotificationHandler handler = new MmitNotificationHandler();
		// The status is a string flag, and "0" is the off value, as
		// alarmPostsStoredTextsOnlyWhileFlagIsOn shows.
		handler.SetNotificationStatus(app, "0");
		assertEquals("0", handler.GetNotificationStatus(app));

		// AddNotification posts despite the "0" status, sets EmptyActivity as the tap target, and
		// leaves GetAutoIncrementValue at 2.
		handler.AddNotification(app, "Text", "Title");
		Notification added = shadowOf(notifications).getNotification(101);
		assertEquals("Text", added.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Title", added.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		Intent opens = shadowOf(added.contentIntent).getSavedIntent();
		assertEquals(EmptyActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(2, MmitNotificationHandler.GetAutoIncrementValue(app));

		// Changing the messages also removes notification 101, and a later AddNotification still
		// shows its own title rather than the stored one.
		handler.ChangeNotificationMessages(app, "T2", "S2", "M2");
		assertNull(shadowOf(notifications).getNotification(101));
		assertEquals("T2", MmitNotificationHandler.GetData(app, MmitNotificationHandler.KEY_TITLE));
		handler.AddNotification(app, "Text", "Other title");
		assertEquals("Other title", shadowOf(notifications).getNotification(101)
				.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		handler.CancelNotifications(app);
		assertNull(shadowOf(notifications).getNotification(101));

		// AddAlarm schedules under request code 0, and AddAlarm2 after it still leaves a single
		// code-0 alarm.
		handler.AddAlarm(app);
		assertEquals(0, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
		handler.AddAlarm2(app);
		assertDailyAt22(0);
		// setReminder adds a second alarm, and cancelReminder removes only that one, leaving the
		// code-0 alarm in place.
		MmitNotificationHandler.setReminder(app, AlarmReceiver.class, 22, 0);
		assertEquals(2, alarms.getScheduledAlarms().size());
		MmitNotificationHandler.cancelReminder(app, AlarmReceiver.class);
		assertDailyAt22(0);
	}

	/** Opens the options menu, clicks item which and returns the activity it started. */
	private Intent clickMenuItem(MyActivity activity, int which) {
		// clickOnItem runs the item's handler, and the shadow then hands back the activity it
		// started, or null if it started none.
		new NotificationListHandler().ShowSettings(activity);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(which);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void optionsMenuOpensLinksAndTogglesTheFlag() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		// Launching MyActivity may record starts of its own, and clearing them keeps each
		// clickMenuItem reading only the menu's start.
		shadowOf(activity).clearNextStartedActivities();
		String id = activity.getPackageName();
		assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000001", clickMenuItem(activity, 0).getDataString());
		assertEquals("https://www.facebook.com/example-publisher/", clickMenuItem(activity, 1).getDataString());
		// Item 2 starts a chooser, so the share intent is the one wrapped in EXTRA_INTENT, and its
		// text ends with the app's store page address.
		Intent share = clickMenuItem(activity, 2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + id));
		assertEquals("https://play.google.com/store/apps/details?id=" + id, clickMenuItem(activity, 3).getDataString());
		assertEquals("http://www.apps-publisher.example/privacypolicy/privacypolicy_racing.html", clickMenuItem(activity, 5).getDataString());

		// Once an activity resolves the market-scheme intent, item 3 targets that store package
		// instead of the web page.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "Store";
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)), store);
		assertEquals("com.android.vending", clickMenuItem(activity, 3).getComponent().getPackageName());

		// Item 4's label follows the current flag, "Notification On" while it is "1", and each
		// click flips the flag between "1" and "0".
		assertEquals("Notification On", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(4));
		clickMenuItem(activity, 4);
		assertEquals("0", new MmitNotificationHandler().GetNotificationStatus(app));
		new NotificationListHandler().ShowSettings(activity);
		assertEquals("Notification Off", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(4));
		clickMenuItem(activity, 4);
		assertEquals("1", new MmitNotificationHandler().GetNotificationStatus(app));
	}

	@Test
	public void optionsMenuOfAnotherProviderUsesThePublishersPages() {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		String id = activity.getPackageName();
		// With a provider other than the default, items 0 and 3 open publisher pages that carry
		// the store name and the package as query parameters.
		new NotificationListHandler().ShowSettings(activity, "Amazon");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("http://www.apps-publisher.example/admin/more_apps.php?store=Amazon&p=" + id,
				shadowOf(activity).getNextStartedActivity().getDataString());
		new NotificationListHandler().ShowSettings(activity, "Amazon");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("http://www.apps-publisher.example/admin/rate_apps.php?store=Amazon&p=" + id,
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
