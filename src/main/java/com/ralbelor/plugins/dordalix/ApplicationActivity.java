package com.ralbelor.plugins.dordalix;

import android.os.Bundle;
import android.util.Log;

import com.adeven.adjustio.AdjustIo;
import com.prime31.UnityPlayerNativeActivity;

import de.dordalix.sdk.SGRegistrator;

public class ApplicationActivity extends UnityPlayerNativeActivity
{

	public SGRegistrator registrator;
	private static String moreGamesUrl;

	public static String getMoreGamesUrl()
	{
		return moreGamesUrl;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AdjustIo.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The tracking token is looked up by resource name at runtime.
		AdjustIo.onResume(getResources().getString(getResources().getIdentifier("sg_adjust_token", "string", getPackageName())), this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		registrator = new SGRegistrator(this);
		registrator.registerMe();
		// "more_games_url" is absent when the game starts from its icon, and then stays null.
		// Every "source=pre" in it becomes "source=ingame", and the static field is shared through
		// getMoreGamesUrl.
		moreGamesUrl = getIntent().getStringExtra("more_games_url");
		if (moreGamesUrl != null)
			moreGamesUrl = moreGamesUrl.replace("source=pre", "source=ingame");
		super.onCreate(savedInstanceState);
		Log.d("OverrideActivity", "onCreate called!");
	}

	@Override
	protected void onDestroy()
	{
		// killTask runs before super.onDestroy, mirroring onCreate, where the registrator is set
		// up first.
		registrator.killTask();
		super.onDestroy();
	}

}
