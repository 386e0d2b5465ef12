package com.obneren.islamiccompassfull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Calendar;

/**
 * Broadcast target of the scheduled adhan alarm. Each delivery posts the alarm notification and
 * then schedules the next alarm, so the chain continues only while this method reaches its last
 * line.
 */
public class AzanAlarm extends BroadcastReceiver {
	
	NotificationManager notificationManager;
	AlarmManager alarmManager;
	Settings settings;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A receiver has no activity state, so settings are built and loaded fresh on every
		// broadcast.
		settings = new Settings(context);
		settings.loadSettings();
		
		//create a calendar object
		Calendar calendar = Calendar.getInstance();
		
		//set up the notification manager
		notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		
		//set up the intent for the delete notification action
		Intent notificationIntent = new Intent(context, AzanAlarmReceiver.class);
        // Tapping the notification sends this to AzanAlarmReceiver. FLAG_ONE_SHOT lets the
        // PendingIntent be sent only once.
        PendingIntent notificationDeleteIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

		//create a new notification that tells the user that the alarm is ringing.
		Notification note = new Notification(R.drawable.icon, "Adhan Alarm Playing", calendar.getTimeInMillis());
		note.setLatestEventInfo(context, "Islamic Compass", "Adhan alarm, it's time to pray.", notificationDeleteIntent);
		note.flags = Notification.FLAG_ONGOING_EVENT;
        note.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The sound is addressed as a raw resource of this package by its numeric id.
        note.sound = Uri.parse("android.resource://com.obneren.islamiccompassfull/" + settings.returnSoundFileId());
		// A fixed id means a new alarm replaces any earlier adhan notification instead of
		// stacking.
		notificationManager.notify(8499, note);
		
		//calculate the next alarm time.
		settings.setAlarm();
	}

}
