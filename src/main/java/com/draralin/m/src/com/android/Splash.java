/*
 * Welcome screen that records the user's gender choice and then moves on to MainScreen. When the
 * preference helper reports a first-time state, the choice is skipped and MainScreen opens at
 * once. Otherwise the female and male handlers store the gender, start MainScreen and send
 * analytics.
 */
package com.draralin.m.src.com.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draralin.m.R;
import com.draralin.m.SexycreatApplication;
import com.draralin.m.utils.MSharedPreference;

public class Splash extends  BasicActivity
{
	MSharedPreference sharedPreference;

    @Override
    protected void onStart() {
        super.onStart();
        SexycreatApplication.TRACKER_MANAGER.trackScreenStart("WelcomeScreen");

    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		sharedPreference = MSharedPreference.getInstance(Splash.this);
		
		if(sharedPreference.isFirstTime())
		{
			startTips();
		}
		
	}
	
	private void startTips()
	{
		Log.d("gender", "stored gender is: "+sharedPreference.getString("gender"));
		
		// Sets the "first" flag before leaving, then calls finish so that Back does not return to
		// this screen.
		sharedPreference.putBoolean("first", true);
		
		Intent intent = new Intent(this,MainScreen.class);
		startActivity(intent);
		finish();
	}

    public void female (View v)
    {
        // The gender is stored before startTips, so its log line prints the new value; the
        // tracking calls run after finish has been requested.
        sharedPreference.putString("gender", "Female");
        startTips();
        SexycreatApplication.TRACKER_MANAGER.trackEvent("WelcomeScreen", "PreMenu", "Click", "Female", 0L);
        SexycreatApplication.TRACKER_MANAGER.trackCustomDimension("PreMenu",1,"Female");
    }

    public void male (View v)
    {
        sharedPreference.putString("gender", "Male");
        startTips();
        SexycreatApplication.TRACKER_MANAGER.trackEvent("WelcomeScreen", "PreMenu", "Click", "Male", 0L);
        SexycreatApplication.TRACKER_MANAGER.trackCustomDimension("PreMenu",1,"Male");
    }


}
