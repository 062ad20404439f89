/*
 * Builds MoreGamesButton with the code constructor and with the attribute-set constructor used for
 * XML, here given an empty set. It checks that both produce the same single Button labelled More
 * games. A plain Activity is enough as the context.
 */
package de.dordalix.sdk.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesButtonTest
{
	@Test
	public void showsTheMoreGamesLayoutBuiltInCodeOrFromXml()
	{
		final Activity activity = Robolectric.setupActivity(Activity.class);
		final MoreGamesButton[] buttons = { new MoreGamesButton(activity),
				new MoreGamesButton(activity, Robolectric.buildAttributeSet().build()) };
		for (MoreGamesButton button : buttons)
		{
			assertEquals(1, button.getChildCount());
			assertEquals("More games", ((Button) button.getChildAt(0)).getText().toString());
		}
	}
}
