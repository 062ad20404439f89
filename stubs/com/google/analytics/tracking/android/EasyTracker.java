package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the Google Analytics SDK, which is not served: one tracker for the app, sending
 * nothing.
 */
public class EasyTracker
{
	private static EasyTracker instance;

	/**
	 * Ignores the context, while the real EasyTracker reads its settings through it.
	 */
	public static synchronized EasyTracker getInstance(Context context)
	{
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}
}
