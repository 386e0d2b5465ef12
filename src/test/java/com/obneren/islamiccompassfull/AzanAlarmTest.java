/*
 * Drives the adhan alarm from start to finish: committed preferences enable a prayer alarm, and
 * starting the app schedules it with AlarmManager. Firing its PendingIntent posts notification
 * 8499 and schedules the next alarm, and opening the notification clears it. The second test sets
 * times and switches directly on a Settings object and checks which Calendar setAlarm keeps and
 * registers.
 */
package com.obneren.islamiccompassfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AzanAlarmTest {

	@Test
	public void theAlarmPostsTheAdhanNotificationAndSetsTheNextAlarmAndATapClearsIt() throws Exception {
		// The preferences are committed before Phone.start(), because the new activity's Settings
		// reads them to choose the alarm and its sound.
		Phone.preferences().edit().putBoolean("alarm4on", true).putInt("selectedSoundfileNo", 2).commit();
		IslamicCompass app = Phone.start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(app.settings.huidigAlarm.getTimeInMillis(), alarm.triggerAtTime);

		// Sending the scheduled operation delivers what the alarm itself would. Idling the main
		// looper lets the receiver run before the notification is looked up.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification note = notifications.getNotification(8499);
		assertEquals("Islamic Compass", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Adhan alarm, it's time to pray.", note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("android.resource://com.obneren.islamiccompassfull/" + R.raw.azan3, note.sound.toString());
		assertEquals(1, alarms.getScheduledAlarms().size());
		// Exactly one alarm remains, and it is compared by whole minute only: the rescheduled
		// alarm must fall in the same minute as the one that fired.
		assertEquals(alarm.triggerAtTime / 60000, alarms.getScheduledAlarms().get(0).triggerAtTime / 60000);

		// Opening the notification must remove it and confirm this with a toast.
		note.contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertEquals("Notification deleted.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, notifications.size());
	}

	private static Calendar minutesFromNow(int minutes) {
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, minutes);
		return time;
	}

	@Test
	public void theAlarmIsTheFirstEnabledPrayerStillAheadTodayElseTheFirstEnabledTomorrow() {
		Settings settings = new Settings(Phone.context());
		settings.alarm1 = minutesFromNow(-120);
		settings.alarm2 = minutesFromNow(-60);
		settings.alarm3 = minutesFromNow(60);
		settings.alarm7 = minutesFromNow(22 * 60);
		settings.alarm8 = minutesFromNow(23 * 60);
		// Trace: alarm1 and alarm2 lie in the past and alarm3 lies an hour ahead, so alarm3 is
		// picked. With alarm3 off, nothing enabled is ahead today, so the pick moves to alarm7,
		// which follows alarm1's switch. With alarm1 off too, alarm8 follows alarm2's switch.
		settings.alarm1on = settings.alarm2on = settings.alarm3on = true;
		settings.setAlarm();
		assertSame(settings.alarm3, settings.huidigAlarm);

		settings.alarm3on = false;
		settings.setAlarm();
		assertSame(settings.alarm7, settings.huidigAlarm);
		// After setAlarm runs again, a single alarm is registered, at the newly chosen time.
		assertEquals(1, Phone.alarms().size());
		assertEquals(settings.alarm7.getTimeInMillis(), Phone.alarms().get(0).triggerAtTime);
		settings.alarm1on = false;
		settings.setAlarm();
		assertSame(settings.alarm8, settings.huidigAlarm);
	}
}
