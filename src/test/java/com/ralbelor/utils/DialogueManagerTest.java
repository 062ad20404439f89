/*
 * Shows prompts through DialogueManager on a launched ApplicationActivity and reads the replies
 * from the Unity log lines, which are written as GameObject.method(message).
 */
package com.ralbelor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.ralbelor.plugins.dordalix.ApplicationActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DialogueManagerTest
{
	@Before
	public void startGame()
	{
		ShadowPausedAsyncTask.overrideExecutor(runnable -> {});
		Robolectric.buildActivity(ApplicationActivity.class).setup();
	}

	private static String lastUnityMessage()
	{
		shadowOf(Looper.getMainLooper()).idle();
		final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		// Returns null when nothing has been sent yet, so a missing reply fails the assertEquals
		// instead of throwing.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void pressedButtonSendsItsLabelToUnity()
	{
		// The last three arguments label the positive, negative and neutral buttons; pressing one
		// sends its label through promptButtonClicked.
		new DialogueManager().showPrompt("Sell", "Sell the eggs?", true, "Yes", "No", "Later");
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		assertEquals("UtilsPlugin.promptButtonClicked(No)", lastUnityMessage());
	}

	@Test
	public void emptyLabelsGiveNoButtonAndCancelSendsPromptCanceled()
	{
		// An empty or null label leaves its button hidden.
		new DialogueManager().showPrompt("Sell", "Sell the eggs?", true, "OK", "", null);
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

		// Cancelling without pressing a button sends promptCanceled with an empty message.
		dialog.cancel();

		assertEquals("UtilsPlugin.promptCanceled()", lastUnityMessage());
	}
}
