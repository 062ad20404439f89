/*
 * Turns an alarm broadcast scheduled by Alarm into a status-bar notification. It reads the title,
 * text, ticker, alarmId and contextClassName extras that Alarm.createAlarmIntent put on the
 * intent. A notification is posted only while UnityPlayer.currentActivity is null; otherwise the
 * broadcast is dropped.
 */
package com.ralbelor.plugins.alarm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayer;

public class AlarmBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (UnityPlayer.currentActivity == null)
		{
			final NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			final Bundle bundle = intent.getExtras();
			final ComponentName activityComponent = new ComponentName(context.getPackageName(), bundle.getString("contextClassName"));
			final Intent resultIntent = new Intent().setComponent(activityComponent);
			// Tapping the notification opens the activity class that Alarm recorded. Request code
			// 0 makes every notification share this PendingIntent, and FLAG_UPDATE_CURRENT
			// refreshes its intent.
			final PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(bundle.getString("title"))
				.setContentText(bundle.getString("text"))
				.setTicker(bundle.getString("ticker"))
				.setAutoCancel(true)
				.setContentIntent(resultPendingIntent);

			// With alarmId as the notification id, a later alarm with the same id replaces the
			// earlier notification; 0 is used if the extra is missing.
			notificationManager.notify(bundle.getInt("alarmId", 0), notificationBuilder.build());
		}
	}

}
