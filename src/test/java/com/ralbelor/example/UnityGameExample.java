/*
 * Runs the app end to end and prints what happened instead of asserting it. The registration
 * server starts first, at the address the app reads from sg_server_url. The game is then launched,
 * the script calls follow, and the results are printed. The server is stopped in finally, so its
 * port is freed even when a step throws.
 */
package com.ralbelor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.ralbelor.plugins.alarm.Alarm;
import com.ralbelor.plugins.dordalix.ApplicationActivity;
import com.ralbelor.utils.DialogueManager;

import de.dordalix.sdk.server.RegistrationServer;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric and does the Unity game's part: the game's scripts schedule an
 * alarm and show a prompt, and the player presses a button. Run: mvn test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample
{
	@Test
	public void play() throws Exception
	{
		final Application app = RuntimeEnvironment.getApplication();
		final RegistrationServer server = new RegistrationServer(
				app.getString(app.getResources().getIdentifier("sg_server_url", "string", app.getPackageName())));
		try
		{
			// Android launches the game from its manifest, here from a link to the more-games page.
			final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
					.putExtra("more_games_url", "http://games.test/more?source=pre");
			// setup runs create, start and resume. As ApplicationActivityTest checks, source=pre
			// in this link comes back from getMoreGamesUrl as source=ingame.
			Robolectric.buildActivity(ApplicationActivity.class, launch).setup();

			// The game's scripts.
			final int alarmId = Alarm.setAlarmOneTime("Harvest", "Your corn is ripe", "Corn!", 3600);
			new DialogueManager().showPrompt("Market", "Sell the eggs?", true, "Sell", "Keep", null);
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs whatever the click posted to the main looper, so the button's message is in the
			// Unity log before it is read.
			shadowOf(Looper.getMainLooper()).idle();

			final ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
			System.out.println("Alarm " + alarmId + " scheduled for " + new Date(alarm.getTriggerAtMs()));
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
				System.out.println("Unity received " + item.msg);
			// The executor is not overridden here, so registration runs on a background thread;
			// this waits at most 50 × 100 ms = 5 s for it.
			for (int wait = 0; wait < 50 && server.registrations().isEmpty(); wait++)
				Thread.sleep(100);
			System.out.println("Server registrations: " + server.registrations());
			System.out.println("More games URL: " + ApplicationActivity.getMoreGamesUrl());
		}
		finally
		{
			server.stop();
		}
	}
}
