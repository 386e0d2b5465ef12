/*
 * Handles the broadcast sent when the adhan notification is deleted: it shows a toast, then
 * cancels every notification this app has posted.
 */
package com.obneren.islamiccompassfull;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AzanAlarmReceiver extends BroadcastReceiver {

	NotificationManager notificationManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Toast.makeText(context, "Notification deleted.", Toast.LENGTH_LONG).show();
		
		notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        // cancelAll also removes any other notification this app has showing.
        notificationManager.cancelAll();
	}

}
