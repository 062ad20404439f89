/*
 * Configures SGSettings once per process, before any activity is created. It starts analytics
 * tracking, registers ApplicationActivity as the launcher, and passes the teaser image and game
 * name, both found by resource name at runtime.
 */
package com.ralbelor.plugins.dordalix;

import android.app.Application;

import de.dordalix.sdk.util.SGSettings;

public class DordalixApplication extends Application
{

	@Override
	public void onCreate()
	{
		// getIdentifier returns 0 for a missing resource, and getDrawable or getString then throw.
		final int teaserImgId = getResources().getIdentifier("application_sg_teaser_img", "drawable", getPackageName());
		final int appNameId = getResources().getIdentifier("application_meta_fullname", "string", getPackageName());
		SGSettings.initGAnalyticsTracker(getApplicationContext());
		SGSettings.setLauncherActivity(ApplicationActivity.class);
		SGSettings.setTeaserImage(getResources().getDrawable(teaserImgId));
		SGSettings.setGameName(getResources().getString(appNameId));
		super.onCreate();
	}

}
