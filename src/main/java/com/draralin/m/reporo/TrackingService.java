/*
 * Runs on the IntentService worker thread. Each queued intent's "rcid" extra is appended to a
 * fixed conversion URL and sent as one HTTP GET, and the response status line is logged.
 */
package com.draralin.m.reporo;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrackingService extends IntentService {
	public TrackingService(String name) {
		super(name);
	}

	/**
	 * The system instantiates services through this no-argument constructor.
	 */
	public TrackingService() {
		super("TrackingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String rcid = intent.getStringExtra("rcid");
		String url = "http://rad.reporo.net/conversion?rcid=" + rcid;
		Log.d("reporo", "reporo link: " + url);
		try { 
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url); 

			// Any exception from the request is swallowed, so a failed ping is neither retried nor
			// reported.
			HttpResponse response = httpclient.execute(httpget);
			Log.d("reporo", "" + response.getStatusLine());
			httpclient.getConnectionManager().shutdown();
		} catch(Exception e) {
		}
	}
}
