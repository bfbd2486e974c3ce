/*
 * Shows the main menu and routes taps to the tips and favorites screens, passing id 1 for him and
 * 2 for her in the intent's "id" extra. Two expandable areas, the favorites container and the demo
 * text, are toggled with the flags isOpen and isShown, and each tap and toggle also sends an
 * analytics event. onStart collapses the favorites container and resets isOpen every time the
 * screen starts, but isShown is not reset there.
 */
package com.draralin.m.src.com.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralin.m.R;
import com.draralin.m.SexycreatApplication;

public class MainScreen extends BasicActivity {
	LinearLayout llFavContainer;
	boolean isOpen;
	boolean isShown;
	TextView txtExpand;

	@Override
	protected void onStart() {
		super.onStart();
		SexycreatApplication.TRACKER_MANAGER.trackScreenStart("MainMenu");
		llFavContainer.setVisibility(View.GONE);
		isOpen = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		llFavContainer = (LinearLayout) findViewById(R.id.fav_container);

		// Tapping button1 runs the same toggle as demoHandler.
		txtExpand = (TextView) findViewById(R.id.button1);
		txtExpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				demoHandler(v);
			}
		});
	}

	public void himHandler(View view) {
		startTips(1);
		SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Click", "ForHim", 0L);
	}

	/**
	 * Only builds and starts the intent; callers send their own tracking event afterwards.
	 */
	private void startTips(int id) {
		Intent intent = new Intent(MainScreen.this, MyActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	public void demoHandler(View view) {
		// isShown starts false, so the first tap shows the text and logs Open.
		if (isShown) {
			TextView txtDemo = (TextView) findViewById(R.id.txtDemo);
			txtDemo.setVisibility(View.GONE);
			isShown = false;
			SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Close", "WhatIsDraralin", 0L);
		} else {
			TextView txtDemo = (TextView) findViewById(R.id.txtDemo);
			txtDemo.setVisibility(View.VISIBLE);
			isShown = true;
			SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Open", "WhatIsDraralin", 0L);
		}
	}

	public void herHandler(View view) {
		startTips(2);
		SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Click", "ForHer", 0L);
	}

	public void favHandler(View view) {
		// isOpen must match the container's visibility; onStart keeps them aligned by hiding the
		// container and clearing the flag together.
		if (isOpen) {
			llFavContainer.setVisibility(View.GONE);
			isOpen = false;
			SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Close", "MyFavorites", 0L);
		} else {
			llFavContainer.setVisibility(View.VISIBLE);
			isOpen = true;
			SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Open", "MyFavorites", 0L);
		}
	}

	public void herFavHandler(View view) {
		Intent intent = new Intent(MainScreen.this, MyFavoriteActivity.class);
		intent.putExtra("id", 2);
		startActivity(intent);
		SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Click", "MyFavoriteForHer", 0L);
	}

	public void himFavHandler(View view) {
		Intent intent = new Intent(MainScreen.this, MyFavoriteActivity.class);
		intent.putExtra("id", 1);
		startActivity(intent);
		SexycreatApplication.TRACKER_MANAGER.trackEvent("MainMenu", "Menu", "Click", "MyFavoriteForHim", 0L);
	}
}
