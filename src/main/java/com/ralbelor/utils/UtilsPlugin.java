/*
 * Gives plug-in code one shared entry point to the Unity side. The activity is read from
 * UnityPlayer.currentActivity at each call, work is posted to that activity's UI thread, and
 * messages go to the GameObject named by GAME_OBJECT. Both users of getActivity need
 * currentActivity to be set first.
 */
package com.ralbelor.utils;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The utils plug-in's link to Unity: its activity, its UI thread and its GameObject.
 */
public class UtilsPlugin
{
	private static final String TAG = "UtilsPlugin";
	/** The Unity GameObject that receives the plug-in's messages. */
	private static final String GAME_OBJECT = "UtilsPlugin";
	private static final UtilsPlugin INSTANCE = new UtilsPlugin();

	public static UtilsPlugin instance()
	{
		return INSTANCE;
	}

	public Activity getActivity()
	{
		return UnityPlayer.currentActivity;
	}

	/**
	 * Runs the runnable on the activity's UI thread; an exception it throws is logged, so that it
	 * does not take the game down.
	 */
	public void runSafelyOnUiThread(final Runnable runnable)
	{
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Only Exception is caught, so an Error thrown by the runnable still reaches the
				// UI thread.
				try
				{
					runnable.run();
				}
				catch (Exception e)
				{
					Log.e(TAG, "UI thread task failed", e);
				}
			}
		});
	}

	public void UnitySendMessage(String method, String message)
	{
		UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
