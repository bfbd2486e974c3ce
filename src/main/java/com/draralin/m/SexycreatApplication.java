/*
 * Creates the app-wide analytics tracker and stores the application context in static fields when
 * the process starts, so screens can reach both without holding a Context. Both fields stay null
 * until onCreate runs.
 */
package com.draralin.m;

import android.app.Application;
import android.content.Context;

import com.draralin.m.utils.GoogleAnalyticsTrackerManager;

public class SexycreatApplication extends Application{
	
	public static GoogleAnalyticsTrackerManager TRACKER_MANAGER;
	
	 private static Context context;

	    @Override
	    public void onCreate(){
	        super.onCreate();
	        SexycreatApplication.context = getApplicationContext();
	        
	        TRACKER_MANAGER = new GoogleAnalyticsTrackerManager(this);
	    }

	    public static Context getAppContext() {
	        return SexycreatApplication.context;
	    }
	public static SexycreatApplication getApplication(Context ctx) {
		return (SexycreatApplication) ctx.getApplicationContext();
	}
}
