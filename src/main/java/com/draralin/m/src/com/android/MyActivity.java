/*
 * Shows tips from the tips service one at a time for the side chosen by the "id" extra. Every load
 * goes through loadTips, which queues a request on the shared Volley queue with this activity as
 * both listeners. onResponse then fills the views, sets the favourite icon from the database,
 * saves the tip id under the side's preference key and arms the share button. Next, Prev and the
 * swipes append the shown tip's id to a service URL, so they do nothing until a first tip has
 * arrived. Favourites are toggled in the SexyCretDBHelper table.
 */
package com.draralin.m.src.com.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draralin.m.Contants;
import com.draralin.m.R;
import com.draralin.m.SexycreatApplication;
import com.draralin.m.storage.SexyCretDBHelper;
import com.draralin.m.utils.MSharedPreference;

import service.LoadCategoryListTask;
import service.TaskHelper;
import service.TipData;

import view.CustomViewConstants;
import view.SimpleGestureFilter;

/**
 * Shows the tips of one side from the tips service, one tip at a time. Next and Prev, and the
 * swipes, ask the service for the tip beside the one on screen.
 */
public class MyActivity extends BasicActivity implements SimpleGestureFilter.SimpleGestureListener,
        Response.Listener<TipData>, Response.ErrorListener
{
    SimpleGestureFilter detector;
    Button favBtn ;
    Button btnShare ;
    TextView txtAuthor,txtTeasure,txtDesc,txtHeaderLabel;
    /**
     * Set once in onCreate to the side's newest-tip URL; newestHandler reloads from it.
     */
    String newestUrl ;
    /**
     * Null until the first response arrives; handlers that need an id check for that and return.
     */
    TipData currentTipData;
    int sexId ;
    ImageView imgSex;
    MSharedPreference sharedPreference;
    SexyCretDBHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);
        CustomViewConstants.loadFonts(MyActivity.this);
        dbHelper = new SexyCretDBHelper(MyActivity.this);
        sharedPreference = MSharedPreference.getInstance(MyActivity.this);

        // The views are found before setHisTips or setHerTips below, which style them.
        favBtn = (Button) findViewById(R.id.btnFavorite);
        btnShare = (Button) findViewById(R.id.btnShare);
        txtAuthor = (TextView)findViewById(R.id.txtsign);
        txtTeasure = (TextView)findViewById(R.id.txtTeasure);
        txtDesc = (TextView)findViewById(R.id.txtDesc);
        txtHeaderLabel = (TextView)findViewById(R.id.sexLabel);

        imgSex = (ImageView)findViewById(R.id.imageView);

        // Must run before the first loadTips, because TaskHelper.addRequest uses the queue that
        // init creates.
        TaskHelper.init(this);
        // As in MyFavoriteActivity, 1 is for him and any other value for her.
        sexId = getIntent().getIntExtra("id", 1);

        // The id of the tip last seen on this side, 0 when none was.
        int lastId;
        if (sexId == 1)
        {
            SexycreatApplication.TRACKER_MANAGER.trackScreenStart("ForHim");
            setHisTips();
            newestUrl = Contants.Http.for_him;
            lastId = sharedPreference.getHimTips();
        }
        else
        {
            SexycreatApplication.TRACKER_MANAGER.trackScreenStart("ForHer");
            setHerTips();
            newestUrl = Contants.Http.for_her;
            lastId = sharedPreference.getHerTips();
        }

        // The preference default is 0, so a positive id means a tip was saved. With 7 stored, the
        // screen asks for tip_url followed by "7"; otherwise it asks for the side's newest tip.
        if (lastId > 0)
            loadTips(Contants.Http.tip_url + lastId);
        else
            loadTips(newestUrl);

        // Detect touched area
        detector = new SimpleGestureFilter(MyActivity.this,this);
    }

    public void backHandler(View v)
    {
        // The label is the shown tip's id, or empty when none has loaded.
        trackEvent("Nav", "Back", currentTipData != null ? ""+ currentTipData.id : "", 0L);
        finish();
    }

    /**
     * Adds the shown tip to the Favorite table, or removes it when it is there already.
     */
    public void favHandler(View v)
    {
        if (currentTipData == null)
            return;
        String side = sexId == 1 ? "Him" : "Her";
        // The database row, not the icon, decides which way the toggle goes.
        if (dbHelper.isIdExists(currentTipData.id))
        {
            dbHelper.removeFromFav(currentTipData.id);
            favBtn.setBackgroundResource(R.drawable.un_favorite);
            showToast("Tip removed from Favorites for " + side);
            // Sent straight to the manager, so unlike trackEvent this event is not filed under
            // Tips.
            SexycreatApplication.TRACKER_MANAGER.trackEvent("","TipsFav", "UnSet", ""+currentTipData.id, 0L);
        }
        else
        {
            // The row keeps sexId, which lets the favourites of each side be read back on their
            // own.
            dbHelper.addToFav(currentTipData.id, currentTipData.author, currentTipData.description,
                    currentTipData.teaser, sexId);
            favBtn.setBackgroundResource(R.drawable.favorite);
            showToast("Tip added to Favorites for " + side);
            SexycreatApplication.TRACKER_MANAGER.trackEvent("","TipsFav", "Set", ""+currentTipData.id, 0L);
        }
    }

    public void prevHandler(View v)
    {
        loadBeside(Contants.Http.prev_url, "Prev");
    }

    public void nextHandler(View v)
    {
        loadBeside(Contants.Http.next_url, "Next");
    }

    public void newestHandler(View v)
    {
        // Works even before a tip is shown, since it needs no current id.
        loadTips(newestUrl);
        trackEvent("Tips", "Newest", "", 0L);
    }

    /**
     * Records the event only. The share intent is built by the listener set in
     * setShareListener.
     */
    public void shareHandler(View v)
    {
        trackEvent("Tips", "Share", currentTipData != null ? ""+ currentTipData.id : "", 0L);
    }

    /**
     * Loads the tip that url gives for the shown tip's id; nothing while no tip is shown.
     */
    private void loadBeside(String url, String event)
    {
        if (currentTipData == null)
            return;
        // With tip 5 shown, Next asks for next_url followed by "5"; the service's answer or error
        // arrives later through the listeners.
        loadTips(url + currentTipData.id);
        trackEvent("Tips", event, "" + currentTipData.id, 0L);
    }

    private void loadTips(String url)
    {
        // This activity is both the success and the error listener, so every answer ends in
        // onResponse or onErrorResponse.
        TaskHelper.addRequest(new LoadCategoryListTask<TipData>(MyActivity.this, Request.Method.GET,
                TipData.class, url, this, this));
    }

    /**
     * A failed load keeps the tip on screen and says so.
     */
    @Override
    public void onErrorResponse(VolleyError error)
    {
        showToast("No tip could be loaded");
    }

    @Override
    public void onResponse(TipData tipData)
    {
        // Stored first, so any handler that runs after this point uses the new tip's id.
        currentTipData = tipData;
        // The anonymous flag and a missing author both give "by Anonymous".
        if(tipData.anonymous == false && tipData.author != null )
            txtAuthor.setText("by "+ tipData.author );
        else
            txtAuthor.setText("by Anonymous");

        txtTeasure.setText(tipData.teaser);
        txtDesc.setText(tipData.description);

        // The icon shows whether this tip's id is in the Favorite table.
        if(dbHelper.isIdExists(currentTipData.id))
            favBtn.setBackgroundResource(R.drawable.favorite);
        else
            favBtn.setBackgroundResource(R.drawable.un_favorite);

        // The tip is saved per side so the screen can reopen it later.
        if (sexId == 1)
            sharedPreference.putInt("himId", tipData.id);
        else
            sharedPreference.putInt("herId", tipData.id);

        // Set only once a tip exists, because the listener reads currentTipData's fields.
        setShareListener();
    }

    /**
     * Needs the view fields found in onCreate, which calls it only after those lookups.
     */
    private void setHisTips()
    {
        txtAuthor.setTypeface(CustomViewConstants.getFontDancing_Regular(MyActivity.this));
        txtTeasure.setTypeface(CustomViewConstants.getFontCraftygirls(MyActivity.this));
        txtDesc.setTypeface(CustomViewConstants.getFontCraftygirls(MyActivity.this));
        txtHeaderLabel.setText("Tips For Him");
        imgSex.setImageResource(R.drawable.her_eye);
    }

    private void setHerTips()
    {
        txtAuthor.setTypeface(CustomViewConstants.getFontShadowLight(MyActivity.this));
        txtTeasure.setTypeface(CustomViewConstants.getFontRuluko(MyActivity.this));
        txtDesc.setTypeface(CustomViewConstants.getFontRuluko(MyActivity.this));
        txtHeaderLabel.setText("Tips For Her");
        imgSex.setImageResource(R.drawable.his_eye);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        // The gesture detector sees every touch first. Passing the event on to super keeps the
        // buttons working.
        detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction)
    {
        // swipe left: next tip, swipe right: previous tip; other directions are ignored.
        switch (direction)
        {
            // The codes come from SimpleGestureFilter.onFling: 3 is a fling with a negative x
            // distance and 4 one with a positive x distance; 1 and 2 reach no case.
            case 3 :
                loadBeside(Contants.Http.next_url, "NextSwipe");
                break;
            case 4 :
                loadBeside(Contants.Http.prev_url, "PrevSwipe");
                break;
        }
    }

    /**
     * The filter reports double taps, but this screen does nothing with them.
     */
    @Override
    public void onDoubleTap()
    {
    }

    private void setShareListener()
    {
        btnShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Built at click time, so it carries the tip shown at the click rather than the
                // one shown when the listener was set.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareLink = " (http://share.example/tip)";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sexy Tip from Draralin");
                // Shared text is the teaser, a newline, the description, and then the link.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, currentTipData.teaser+"\n"+currentTipData.description+shareLink);
                // createChooser wraps the send intent as the EXTRA_INTENT of a chooser intent,
                // which the tests unwrap.
                startActivity(Intent.createChooser(sharingIntent, "Share with"));
            }
        });
    }
}
