package com.adeven.adjustio;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad-tracking SDK, which is not served: it logs each session start and end that
 * the app reports.
 */
public class AdjustIo
{
	/**
	 * Only logs, while the real SDK also tracks and reports the session.
	 */
	public static void onResume(String appToken, Activity activity)
	{
		Log.i("AdjustIo", "resume " + appToken + " " + activity.getClass().getName());
	}

	public static void onPause()
	{
		Log.i("AdjustIo", "pause");
	}
}
