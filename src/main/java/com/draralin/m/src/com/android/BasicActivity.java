/*
 * Gives the tip screens three shared helpers: a one-button alert, a timed message shown in the
 * layout's errorMsg view, and analytics events sent through the application's tracker manager.
 */
package com.draralin.m.src.com.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draralin.m.R;
import com.draralin.m.SexycreatApplication;

/**
 * Base of the app's screens; the toast and the tracking serve the two tip screens.
 */
public class BasicActivity extends Activity {

    /**
     * Shows a dialog with one OK button, which closes it.
     */
    public void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Reuses the layout's errorMsg view as a toast. Each call schedules its own hide after 3000
     * ms.
     */
    protected void showToast(String message)
    {
        ((TextView) findViewById(R.id.errorMsg)).setText(message);
        // The subclass's layout must contain an errorMsg view; findViewById returns null otherwise
        // and these calls throw.
        findViewById(R.id.errorMsg).setVisibility(View.VISIBLE);
        // The hide is posted to the view's own message queue, so it needs no timer thread and runs
        // back on the UI thread.
        findViewById(R.id.errorMsg).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                findViewById(R.id.errorMsg).setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Every event here is filed under the "Tips" group. MyFavoriteActivity passes the list index
     * as the label, MyActivity the tip id.
     */
    public void trackEvent(String category, String event, String label, Long value) {
        // "Tips" becomes the screen name in the manager's trackEvent, and category, event and
        // label become the event's category, action and label.
        SexycreatApplication.TRACKER_MANAGER.trackEvent("Tips", category, event, label, value);
    }
}
