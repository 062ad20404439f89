/*
 * Shows a native Android alert dialog on Unity's request and reports the user's answer back
 * through UtilsPlugin.UnitySendMessage. The dialog is built on the UI thread via
 * runSafelyOnUiThread. Each button is added only when its label is non-empty, and a click sends
 * that label as the payload, so the caller tells buttons apart by their text.
 */
package com.ralbelor.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogueManager
{

	public void showPrompt(final String title, final String message, final Boolean cancelable, final String positiveButton, final String negativeButton, final String neutralButton)
	{
		UtilsPlugin.instance().runSafelyOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(UtilsPlugin.instance().getActivity());

				// Dismissing a cancelable dialog without a button sends promptCanceled with an
				// empty string.
				builder.setTitle(title).setMessage(message).setCancelable(cancelable).setOnCancelListener(new DialogInterface.OnCancelListener()
				{

					@Override
					public void onCancel(DialogInterface dialog)
					{
						UtilsPlugin.instance().UnitySendMessage("promptCanceled", Utils.EmptyString);
					}

				});

				if (!Utils.stringIsNullOrEmpty(positiveButton))
					builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Only the label is sent, so two buttons with the same label report
							// the same message.
							UtilsPlugin.instance().UnitySendMessage("promptButtonClicked", positiveButton);
						}
					});

				if (!Utils.stringIsNullOrEmpty(negativeButton))
					builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							UtilsPlugin.instance().UnitySendMessage("promptButtonClicked", negativeButton);
						}
					});

				if (!Utils.stringIsNullOrEmpty(neutralButton))
					builder.setNeutralButton(neutralButton, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							UtilsPlugin.instance().UnitySendMessage("promptButtonClicked", neutralButton);
						}
					});

				// showPrompt returns before the user answers; results arrive only through the
				// listeners above.
				builder.show();
			}
		});
	}
}
