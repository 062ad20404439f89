package com.ralbelor.plugins.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.Random;

/**
 * Static helpers that schedule alarms delivered to AlarmBroadcastReceiver. Every method reads
 * UnityPlayer.currentActivity, so it must be non-null when they run.
 */
public class Alarm
{
	/**
	 * Set's an Alarm in n Seconds with a generated id.
	 * 
	 * @param contentTitle
	 *            Title of the Notification Message
	 * @param contentText
	 *            Text of the Notification Message
	 * @param tickerText
	 *            Ticker-Text of the Notification Message
	 * @param fireTimeInSec
	 *            Fire time of the Alarm in Seconds from now (System Time + n Seconds)
	 * @return Generated alarm id (used to cancel the alarm).
	 */
	public static int setAlarmOneTime(String contentTitle, String contentText, String tickerText, int fireTimeInSec)
	{
		// The random id may be negative or zero. The caller must keep the returned value to cancel
		// the alarm later.
		final int alarmId = new Random().nextInt();
		setAlarmOneTime(contentTitle, contentText, tickerText, fireTimeInSec, alarmId);
		return alarmId;
	}

	/**
	 * Set's an Alarm in n Seconds with a custom id.
	 * 
	 * @param contentTitle
	 *            Title of the Notification Message
	 * @param contentText
	 *            Text of the Notification Message
	 * @param tickerText
	 *            Ticker-Text of the Notification Message
	 * @param fireTimeInSec
	 *            Fire time of the Alarm in Seconds from now (System Time + n Seconds)
	 * @param alarmId
	 *            Custom id used to reference alarms
	 */
	public static void setAlarmOneTime(String contentTitle, String contentText, String tickerText, int fireTimeInSec,
			int alarmId)
	{
		final AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity
				.getSystemService(Context.ALARM_SERVICE);
		// Alarms are keyed by alarmId as the PendingIntent request code. Setting again with the
		// same id replaces the earlier alarm, and FLAG_UPDATE_CURRENT replaces its extras.
		final PendingIntent pendingIntent = createAlarmIntent(contentTitle, contentText, tickerText, alarmId,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		// Multiplying by a long keeps large delays from overflowing: 3,000,000 s gives
		// 3,000,000,000 ms, which is above the int maximum.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + fireTimeInSec * 1000L, pendingIntent);
	}

	/**
	 * Set's a repeating Android-Alarm with a generated id.
	 * 
	 * @param contentTitle
	 *            Title of the Notification Message
	 * @param contentText
	 *            Text of the Notification Message
	 * @param tickerText
	 *            Ticker-Text of the Notification Message
	 * @param initialFireTimeInSec
	 *            Initial fire time of the Alarm in Seconds from now (System Time + n Seconds)
	 * @param fireIntervalInSec
	 *            Alarm interval in Seconds (fires again after the duration passed)
	 * @return Generated alarm id (used to cancel the alarm).
	 */
	public static int setAlarmRepeating(String contentTitle, String contentText, String tickerText,
			int initialFireTimeInSec, int fireIntervalInSec)
	{
		final int alarmId = new Random().nextInt();
		setAlarmRepeating(contentTitle, contentText, tickerText, initialFireTimeInSec, fireIntervalInSec, alarmId);
		return alarmId;
	}

	/**
	 * Set's an repeating alarm with a custom alarm id.
	 * 
	 * @param contentTitle
	 *            Title of the Notification Message
	 * @param contentText
	 *            Text of the Notification Message
	 * @param tickerText
	 *            Ticker-Text of the Notification Message
	 * @param initialFireTimeInSec
	 *            Initial fire time of the Alarm in Seconds from now (System Time + n Seconds)
	 * @param fireIntervalInSec
	 *            Alarm interval in Seconds (fires again after the duration passed)
	 * @param alarmId
	 *            Custom id used to reference alarms
	 */
	public static void setAlarmRepeating(String contentTitle, String contentText, String tickerText,
			int initialFireTimeInSec, int fireIntervalInSec, int alarmId)
	{
		final AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity
				.getSystemService(Context.ALARM_SERVICE);
		final PendingIntent pendingIntent = createAlarmIntent(contentTitle, contentText, tickerText, alarmId,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The first delay and the interval are both converted to milliseconds as long, e.g. 3600 s
		// becomes 3,600,000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + initialFireTimeInSec * 1000L,
				fireIntervalInSec * 1000L, pendingIntent);
	}

	/**
	 * Creates an alarm intent to be used by the alarm-manager
	 * 
	 * @param contentTitle
	 *            Title of the Notification Message
	 * @param contentText
	 *            Text of the Notification Message
	 * @param tickerText
	 *            Ticker-Text of the Notification Message
	 * @param alarmId
	 *            Custom id used to reference alarms
	 * @param flags
	 *            PendingIntentFlags
	 * @return The generated alarm pending intent.
	 */
	private static PendingIntent createAlarmIntent(String contentTitle, String contentText, String tickerText,
			int alarmId, int flags)
	{
		final Intent alarmIntent = new Intent(UnityPlayer.currentActivity, AlarmBroadcastReceiver.class);
		alarmIntent.putExtra("title", contentTitle);
		alarmIntent.putExtra("text", contentText);
		alarmIntent.putExtra("ticker", tickerText);
		alarmIntent.putExtra("alarmId", alarmId);
		// Records the current activity class so the receiver can reopen it from the notification.
		alarmIntent.putExtra("contextClassName", UnityPlayer.currentActivity.getClass().getName());

		// For intents aimed at the same receiver, the request code tells the PendingIntents apart;
		// the extras do not.
		return PendingIntent.getBroadcast(UnityPlayer.currentActivity, alarmId, alarmIntent, flags);
	}

	/**
	 * Cancels a one time alarm
	 * 
	 * @param alarmId
	 *            The id of the alarm to cancel
	 */
	public static void cancelAlarmOneTime(int alarmId)
	{
		final AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity
				.getSystemService(Context.ALARM_SERVICE);
		// Extras are ignored when PendingIntents are compared, so this matches the alarm scheduled
		// with the same id and receiver class.
		final Intent intent = new Intent(UnityPlayer.currentActivity, AlarmBroadcastReceiver.class);
		intent.putExtra("alarmId", alarmId);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, alarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Canceles a repeating alarm
	 * 
	 * @param alarmId
	 *            The id of the alarm to cancel
	 */
	public static void cancelAlarmRepeating(int alarmId)
	{
		final AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity
				.getSystemService(Context.ALARM_SERVICE);
		final Intent intent = new Intent(UnityPlayer.currentActivity, AlarmBroadcastReceiver.class);
		intent.putExtra("alarmId", alarmId);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, alarmId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);
	}
}
