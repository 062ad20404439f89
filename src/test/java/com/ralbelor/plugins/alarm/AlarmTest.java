/*
 * Checks what Alarm's static calls leave in the AlarmManager, seen through Robolectric's shadow:
 * the trigger time, the interval, and the PendingIntent's request code and extras. It then checks
 * the notifications that sent alarms produce. Each test first launches ApplicationActivity with
 * the AsyncTask executor replaced by a no-op, so registration never runs and currentActivity is
 * set before Alarm is called.
 */
package com.ralbelor.plugins.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralbelor.plugins.dordalix.ApplicationActivity;
import com.unity3d.player.UnityPlayer;

import dordalix.happyfarmer2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest
{
	/**
	 * Shadow of the activity's AlarmManager, taken afresh for each test in startGame.
	 */
	private ShadowAlarmManager alarms;

	@Before
	public void startGame()
	{
		// The game's activity sets UnityPlayer.currentActivity; its registration task is held back.
		ShadowPausedAsyncTask.overrideExecutor(runnable -> {});
		Robolectric.buildActivity(ApplicationActivity.class).setup();
		alarms = shadowOf((AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void oneTimeAlarmFiresAfterTheGivenSecondsWithItsTexts()
	{
		final long before = System.currentTimeMillis();
		final int alarmId = Alarm.setAlarmOneTime("Harvest", "Your corn is ripe", "Corn!", 3000000);

		final ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 3000000 s is 3,000,000,000 ms, which is above the int maximum of 2,147,483,647, so these
		// bounds fail if the seconds-to-milliseconds step overflows an int. The window from before
		// to now allows for the time spent in the call.
		assertTrue(alarm.getTriggerAtMs() >= before + 3000000000L && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 3000000000L);
		// An interval of 0 marks a one-time alarm.
		assertEquals(0, alarm.getIntervalMs());
		// The id that Alarm returns is the PendingIntent's request code.
		assertEquals(alarmId, shadowOf(alarm.operation).getRequestCode());
		final Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("Harvest", intent.getStringExtra("title"));
		assertEquals("Your corn is ripe", intent.getStringExtra("text"));
		assertEquals("Corn!", intent.getStringExtra("ticker"));
		assertEquals(ApplicationActivity.class.getName(), intent.getStringExtra("contextClassName"));
	}

	@Test
	public void repeatingAlarmFiresFirstAfterTheDelayThenEveryInterval()
	{
		final long before = System.currentTimeMillis();
		// A delay of 60 s, an interval of 3600 s and id 42 give a first trigger 60000 ms ahead and
		// an interval of 3600000 ms.
		Alarm.setAlarmRepeating("Feed", "The cows are hungry", "Moo", 60, 3600, 42);

		final ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
		assertEquals(3600000, alarm.getIntervalMs());
		assertEquals(42, shadowOf(alarm.operation).getRequestCode());
	}

	@Test
	public void cancelRemovesOnlyTheAlarmWithThatId()
	{
		final int oneTime = Alarm.setAlarmOneTime("a", "b", "c", 10);
		final int repeating = Alarm.setAlarmRepeating("d", "e", "f", 10, 20);
		// The overload with a final id argument uses that id; the calls without one return the id
		// they chose.
		Alarm.setAlarmOneTime("kept", "b", "c", 10, 7);

		Alarm.cancelAlarmOneTime(oneTime);
		Alarm.cancelAlarmRepeating(repeating);

		// Of the three alarms only id 7 is left, so each cancel removed just the alarm with its
		// own id.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(7, shadowOf(alarms.getNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void firedAlarmsShowTheirNotificationsOnlyWhileTheGameIsNotRunning() throws Exception
	{
		final Context context = UnityPlayer.currentActivity.getApplicationContext();
		final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Alarm.setAlarmOneTime("Harvest", "Your corn is ripe", "Corn!", 10, 1);
		Alarm.setAlarmOneTime("Feed", "The cows are hungry", "Moo", 20, 2);
		Alarm.setAlarmOneTime("Water", "The field is dry", "Rain?", 30, 3);
		// getNextScheduledAlarm removes what it returns. The alarms were set 10, 20 and 30 s
		// ahead, so these two are Harvest and then Feed, and the call below takes Water.
		final PendingIntent first = alarms.getNextScheduledAlarm().operation;
		final PendingIntent second = alarms.getNextScheduledAlarm().operation;

		// currentActivity is still set, so this alarm shows no notification.
		alarms.getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(notifications).size());

		// A null currentActivity is how the game counts as not running.
		UnityPlayer.currentActivity = null;
		first.send();
		second.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, shadowOf(notifications).size());
		// Notifications are looked up by the alarm's id: 1 for Harvest and 2 for Feed.
		final Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("Harvest", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your corn is ripe", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Corn!", notification.tickerText);
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		// The notification's tap intent targets ApplicationActivity.
		final Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ApplicationActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Feed", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
	}
}
