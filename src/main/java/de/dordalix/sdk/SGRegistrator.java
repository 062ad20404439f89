/*
 * Posts this install's package name and game name to a server address read from resources. The
 * post runs on an AsyncTask, so the network call stays off the UI thread, and the server's answer
 * or the failure is only logged. registerMe needs SGSettings' game name to be set beforehand, and
 * killTask acts on the task that registerMe last started.
 */
package de.dordalix.sdk;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import de.dordalix.sdk.util.SGSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Registers this install (its package and game name) with the SDK server, whose address is the
 * sg_server_url string resource.
 */
public class SGRegistrator
{
	private static final String TAG = "SGRegistrator";

	private final Activity activity;
	private RegisterTask task;

	public SGRegistrator(Activity activity)
	{
		this.activity = activity;
	}

	public void registerMe()
	{
		// The resource is looked up by name at run time; if it is missing, getIdentifier gives 0
		// and getString throws.
		final String url = activity.getString(activity.getResources().getIdentifier("sg_server_url", "string", activity.getPackageName()));
		// For package dordalix.happyfarmer2 and game Farmer Two, the body is
		// package=dordalix.happyfarmer2&game=Farmer+Two, because URLEncoder turns the space into a
		// plus.
		final String body = "package=" + URLEncoder.encode(activity.getPackageName(), StandardCharsets.UTF_8) + "&game="
				+ URLEncoder.encode(SGSettings.getGameName(), StandardCharsets.UTF_8);
		// An AsyncTask can execute only once, so each call makes a new one and replaces the field.
		task = new RegisterTask();
		task.execute(url, body);
	}

	/** Cancels the registration while it still runs. */
	public void killTask()
	{
		if (task != null)
			task.cancel(true);
	}

	/**
	 * Static, so the running task holds no reference to the activity.
	 */
	private static class RegisterTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// setDoOutput with no request method set turns the request into a POST.
				final HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(params[1].getBytes(StandardCharsets.UTF_8));
				}
				// Reading the answer sends the request; an error status throws IOException here,
				// which ends as a null result.
				try (InputStream in = connection.getInputStream())
				{
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			catch (IOException e)
			{
				Log.w(TAG, "Registration failed: " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer)
		{
			// Null marks a failure that doInBackground has already logged.
			if (answer != null)
				Log.i(TAG, "Registered: " + answer);
		}

		/**
		 * After cancel, this runs on the UI thread in place of onPostExecute.
		 */
		@Override
		protected void onCancelled()
		{
			Log.i(TAG, "Registration cancelled");
		}
	}
}
