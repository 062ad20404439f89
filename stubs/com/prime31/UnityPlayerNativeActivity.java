package com.prime31;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for the Unity player activity, which is not rebuilt here: when it starts it becomes
 * UnityPlayer.currentActivity, as the Unity player does.
 */
public class UnityPlayerNativeActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only sets currentActivity, while the real activity also creates and shows the Unity
		// player.
		UnityPlayer.currentActivity = this;
	}
}
