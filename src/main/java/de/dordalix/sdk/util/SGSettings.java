/*
 * Static slots that the app fills once at start-up and SDK code reads later. Nothing checks that a
 * setter ran, so each value stays null until then. The first three fields are package-private, so
 * code in this package, such as its tests, reads them directly.
 */
package de.dordalix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * The SDK's settings, filled in by the app when it starts.
 */
public class SGSettings
{
	static EasyTracker tracker;
	static Class<? extends Activity> launcherActivity;
	static Drawable teaserImage;
	private static String gameName;

	public static void initGAnalyticsTracker(Context context)
	{
		tracker = EasyTracker.getInstance(context);
	}

	public static void setLauncherActivity(Class<? extends Activity> activityClass)
	{
		launcherActivity = activityClass;
	}

	public static void setTeaserImage(Drawable image)
	{
		teaserImage = image;
	}

	public static void setGameName(String name)
	{
		gameName = name;
	}

	public static String getGameName()
	{
		return gameName;
	}
}
