package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: it holds the current activity
 * and logs each message that the game would receive.
 */
public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		// Only logs, whereas Unity calls the method on the named GameObject.
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
