/*
 * Robolectric creates the manifest's application class before the test runs, so
 * DordalixApplication's start-up must already have filled every SGSettings value. The test is in
 * SGSettings' package, so it reads the package-private fields directly.
 */
package de.dordalix.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralbelor.plugins.dordalix.ApplicationActivity;
import com.ralbelor.plugins.dordalix.DordalixApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DordalixApplicationTest
{
	@Test
	public void appStartFillsTheSdkSettingsFromResources()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof DordalixApplication);
		assertNotNull(SGSettings.tracker);
		assertEquals(ApplicationActivity.class, SGSettings.launcherActivity);
		assertEquals(64, SGSettings.teaserImage.getIntrinsicWidth());
		assertEquals("Farmer Two", SGSettings.getGameName());
	}
}
