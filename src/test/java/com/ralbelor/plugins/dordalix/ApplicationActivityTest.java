/*
 * Launches ApplicationActivity under Robolectric and checks what start-up does: it registers with
 * the server, rewrites the more-games link from the launch intent, and reports sessions to
 * AdjustIo. The other tests cover a launch with no server and a destroy before registration ends.
 * Each test sets the AsyncTask executor first, so that tasks either run at once or never run.
 */
package com.ralbelor.plugins.dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import de.dordalix.sdk.server.RegistrationServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private static List<String> logged(String tag)
	{
		// Idling first runs the callbacks posted to the main looper, such as onPostExecute's log
		// line, before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void launchRegistersTakesTheMoreGamesUrlAndReportsSessions() throws Exception
	{
		// The registration runs at once instead of in the background.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The server must be listening before setup, because registration starts during launch.
		final RegistrationServer server = new RegistrationServer(
				app.getString(app.getResources().getIdentifier("sg_server_url", "string", app.getPackageName())));
		try
		{
			// Both occurrences of source=pre, including the one inside the from value, become
			// source=ingame below.
			final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
					.putExtra("more_games_url", "http://games.test/list?source=pre&from=source=pre");
			assertEquals(ApplicationActivity.class.getName(), launch.getComponent().getClassName());

			final ActivityController<ApplicationActivity> game = Robolectric.buildActivity(ApplicationActivity.class, launch).setup();

			assertEquals("http://games.test/list?source=ingame&from=source=ingame", ApplicationActivity.getMoreGamesUrl());
			// The server decodes the form body, so Farmer+Two reads back as Farmer Two; the
			// "registered 1" answer below is the server's count.
			assertEquals(List.of("package=dordalix.happyfarmer2&game=Farmer Two"), server.registrations());
			assertTrue(logged("SGRegistrator").contains("Registered: registered 1"));
			assertEquals(List.of("resume farmertoken " + ApplicationActivity.class.getName()), logged("AdjustIo"));
			game.pause();
			// Index 1, because the resume line logged at launch is index 0.
			assertEquals("pause", logged("AdjustIo").get(1));
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void homeScreenLaunchWithNoServerStillStarts()
	{
		// No server is started, so the connection fails and the task logs the failure, yet the
		// activity still starts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		final ApplicationActivity game = Robolectric.buildActivity(ApplicationActivity.class).setup().get();

		assertFalse(game.isFinishing());
		assertNull(ApplicationActivity.getMoreGamesUrl());
		assertTrue(logged("SGRegistrator").get(0).startsWith("Registration failed"));
	}

	@Test
	public void destroyKillsTheRegistrationStillRunning()
	{
		// With a no-op executor the task never runs, so destroy must cancel it while it is
		// pending, and only onCancelled's line is logged.
		ShadowPausedAsyncTask.overrideExecutor(runnable -> {});

		Robolectric.buildActivity(ApplicationActivity.class).setup().destroy();

		assertEquals(List.of("Registration cancelled"), logged("SGRegistrator"));
	}
}
