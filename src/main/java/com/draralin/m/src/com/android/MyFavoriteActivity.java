/*
 * Shows the stored favorite tips for one sex, one at a time, and lets the user step through them,
 * remove the current one or share it. onCreate picks him or her from the "id" extra, styles the
 * views, loads the matching rows from the database helper and restores a saved position. Every
 * move, by button or by swipe, changes tipIndex, wraps it around the list and calls loadTips.
 * loadTips hands the entry to onResponse, which fills the views, refreshes the favorite icon,
 * saves the position and rebinds the share button. tipDataList and tipIndex are shared by all
 * handlers, and the index must lie within the list whenever loadTips runs.
 */
package com.draralin.m.src.com.android;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralin.m.R;
import com.draralin.m.SexycreatApplication;
import com.draralin.m.storage.SexyCretDBHelper;
import com.draralin.m.utils.MSharedPreference;

import java.util.List;

import service.TaskHelper;
import service.TipData;

import twitter.TwitterApp;

import view.CustomViewConstants;
import view.SimpleGestureFilter;

public class MyFavoriteActivity extends BasicActivity implements SimpleGestureFilter.SimpleGestureListener
{
    FragmentActivity activity;
    SimpleGestureFilter detector;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    Button favBtn ;
    Button btnShare ;
    TextView txtAuthor,txtTeasure,txtDesc,txtHeaderLabel;
    String url;
    String newestUrl ;
    /**
     * The tip on screen, set in onResponse. The share listener reads it at click time, and
     * favHandler and backHandler read it too; null means no tip has been shown yet.
     */
    TipData currentTipData;
    /**
     * A value of 1 selects the him variant and any other value the her variant. It starts from the
     * intent extra and is then overwritten by the sex_id of each tip shown.
     */
    int sexId ;
    ImageView imgSex;
    MSharedPreference sharedPreference;
    SexyCretDBHelper dbHelper;
    /**
     * Favorites for sexId, in the order the query returns them, and re-read after a removal.
     */
    List<TipData> tipDataList ;


//*******************************twitter
    private boolean postToTwitter = false;

    private ProgressDialog mProgress;
    private TwitterApp mTwitter;


//Animation
private Animation animHide;
private Animation animShow;



    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips);
        CustomViewConstants.loadFonts(MyFavoriteActivity.this);
        dbHelper = new SexyCretDBHelper(MyFavoriteActivity.this);
        sharedPreference = MSharedPreference.getInstance(MyFavoriteActivity.this);
        findViewById(R.id.btnNewest).setVisibility(View.GONE);

        favBtn = (Button) findViewById(R.id.btnFavorite);
        btnShare = (Button) findViewById(R.id.btnShare);
        txtAuthor = (TextView)findViewById(R.id.txtsign);
        txtTeasure = (TextView)findViewById(R.id.txtTeasure);
        txtDesc = (TextView)findViewById(R.id.txtDesc);
        txtHeaderLabel = (TextView)findViewById(R.id.sexLabel);

        imgSex = (ImageView)findViewById(R.id.imageView);

        TaskHelper.init(this);
        // A missing extra defaults to 1, so the screen falls back to favorites for him.
        sexId = getIntent().getIntExtra("id", 1);

        // The styling calls must come after the findViewById calls above, because setHisTips and
        // setHerTips write to those views.
        if (sexId == 1)
        {
            SexycreatApplication.TRACKER_MANAGER.trackScreenStart("ForHimFavorites");
            setHisTips();
            tipIndex =    sharedPreference.getFavHimTips();
        }
        else
        {
            SexycreatApplication.TRACKER_MANAGER.trackScreenStart("ForHerFavorites");
            setHerTips();
            tipIndex =    sharedPreference.getFavHerTips();
        }

        tipDataList = dbHelper.getTips(sexId);

        // An index at or past the list size is pulled back to the last entry. For example, a saved 3
        // with 3 favorites shows index 2.
        if(tipIndex  >= tipDataList.size())
            tipIndex = tipDataList.size() - 1;

        // With no favorites the alert is shown and no tip is loaded, so currentTipData stays null.
        if(tipDataList != null && tipDataList.size()  >  0)
        loadTips();
        else
            showAlert(MyFavoriteActivity.this, "Alert", "You have not added any tip to your Favorites list");

            // Detect touched area
            detector = new SimpleGestureFilter(MyFavoriteActivity.this,this);

    }


    /**
     * Position of the shown tip in tipDataList, valid from 0 to size minus 1 while the list is
     * non-empty.
     */
    int tipIndex = 0;

    public void backHandler(View v)
    {
      // The label is the shown tip's id, or empty when nothing was loaded.
      trackEvent("NavFav", "Back", currentTipData != null ? ""+ currentTipData.id : "", 0L);
        finish();

    }

     public void favHandler(View v)
    {
        // This only removes. On a tip whose id is not in the table nothing is deleted, but the
        // list below is still reloaded.
        if (currentTipData != null && dbHelper.isIdExists(currentTipData.id))
        {
            favBtn.setBackgroundResource(R.drawable.un_favorite);
            dbHelper.removeFromFav(currentTipData.id);
            if(sexId == 1)
                showToast("Tip removed from Favorites for Him");
            else
                showToast("Tip removed from Favorites for Her");
            SexycreatApplication.TRACKER_MANAGER.trackEvent("","FavoritesFav", "UnSet", ""+currentTipData.id, 0L);

        }
        // The list is re-read and the view restarts at the first entry because the old slot may be
        // gone. For example, removing the last of 3 tips leaves 2 rows, and the old index 2 would
        // be out of range.
        tipDataList = dbHelper.getTips(sexId);
        tipIndex = 0;
        if(tipDataList != null  &&  tipDataList.size() > 0)
        loadTips();
        else
            showAlert(MyFavoriteActivity.this, "Alert", "You have not added any tip to your Favorites list");

    }

    public void showOneTipAlert()
    {
        // This is called before the wrap in the prev and next paths. With a single tip the toast
        // appears and the same tip is shown again: next gives index 1, which equals the size 1 and
        // wraps back to 0.
        if(tipDataList.size() == 1)
        {
            if(sexId == 1)
                showToast("This is the only tip in Favorites for Him");
            else
                showToast("This is the only tip in Favorites for Her");
        }

    }
    
    public void prevHandler(View v)
    {
        tipIndex -= 1;
        showOneTipAlert();
        // Stepping back from 0 gives -1, which wraps to the last entry; with 3 tips that is index
        // 2.
        if(tipIndex < 0)
            tipIndex=tipDataList.size()-1;
        
        loadTips();
        trackEvent("TipsFav", "Prev", ""+ tipIndex , 0L);
    }

    public void nextHandler(View v)
    {

        tipIndex += 1;
        showOneTipAlert();
        // Wraps forward past the end: with 3 tips, index 2 becomes 3, which equals the size and
        // resets to 0.
        if (tipIndex == tipDataList.size())
            tipIndex = 0;

        loadTips();
        trackEvent("TipsFav", "Next", "" + tipIndex, 0L);
    }

    public void newestHandler(View v)
    {
        // Jumps to the first row of the list, with no range check needed unless the list is empty.
        tipIndex = 0;

        loadTips();
        trackEvent("TipsFav", "Newest", "" + tipIndex, 0L);

    }

     /**
      * Records the event only. The share intent is built by the listener set in
      * setShareListener.
      */
     public void shareHandler(View v)
    {
        trackEvent("TipsFav", "Share", "" + tipIndex, 0L);

    }
    
    
    /**
     * Does nothing for a null or empty list. tipIndex must already be within range.
     */
    private void loadTips()
    {

        if(tipDataList != null  &&  tipDataList.size() > 0)
        onResponse(tipDataList.get(tipIndex));
    }

    
    public void onResponse(TipData tipData)
    {
        currentTipData = tipData;
        sexId = tipData.sex_id;
        // The author text falls back to Anonymous when the tip is marked anonymous or has no
        // author.
        if(tipData.anonymous == false && tipData.author != null )
            txtAuthor.setText("by "+ tipData.author );
        else
            txtAuthor.setText("by Anonymous");
            
        txtTeasure.setText(tipData.teaser);
        txtDesc.setText(tipData.description);

        // The icon comes from a fresh query on the Favorite table, so it reflects a removal that
        // has just happened.
        if(dbHelper.isIdExists(currentTipData.id))
        favBtn.setBackgroundResource(R.drawable.favorite);
        else
            favBtn.setBackgroundResource(R.drawable.un_favorite);


        // Saves the current index under a key for the tip's sex, "himFavId" or "herFavId", chosen
        // by the sexId set above.
        if (sexId == 1)
            sharedPreference.putInt("himFavId", tipIndex);
        else
            sharedPreference.putInt("herFavId", tipIndex);

        // The listener reads currentTipData when clicked, so the shared text is always the tip on
        // screen at that moment.
        setShareListener();


    }

    private void setHisTips()
    {
        txtAuthor.setTypeface(CustomViewConstants.getFontDancing_Regular(MyFavoriteActivity.this));
        txtTeasure.setTypeface(CustomViewConstants.getFontCraftygirls(MyFavoriteActivity.this));
        txtDesc.setTypeface(CustomViewConstants.getFontCraftygirls(MyFavoriteActivity.this));
        txtHeaderLabel.setText("My Favorites For Him");
        imgSex.setImageResource(R.drawable.her_eye);
    }

    private void setHerTips()
    {
        txtAuthor.setTypeface(CustomViewConstants.getFontShadowLight(MyFavoriteActivity.this));
        txtTeasure.setTypeface(CustomViewConstants.getFontRuluko(MyFavoriteActivity.this));
        txtDesc.setTypeface(CustomViewConstants.getFontRuluko(MyFavoriteActivity.this));
        txtHeaderLabel.setText("My Favorites For Her");
        imgSex.setImageResource(R.drawable.his_eye);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        // Every touch goes to the gesture filter first. The super call then delivers it as usual,
        // so buttons still get taps while swipes are detected.
        detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction)
    {
        switch (direction)
        {

            // swipe left: next tip
            case 3 :
                // Same steps as nextHandler, including the wrap to 0 past the end.
                tipIndex += 1;
                showOneTipAlert();
                if(tipIndex == tipDataList.size())
                    tipIndex=0;
                loadTips();
                trackEvent("TipsFav", "NextSwipe", "" + tipIndex, 0L);
                break;
            // swipe right: previous tip
            case 4 :
                // Same steps as prevHandler, wrapping -1 to the last index.
                tipIndex -= 1;
                showOneTipAlert();
                if(tipIndex < 0)
                    tipIndex=tipDataList.size()-1;

                loadTips();
                trackEvent("TipsFav", "PrevSwipe", "" + tipIndex, 0L);
                break;

        }

    }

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

                // Builds a plain-text send intent with a fixed subject. The body is the teaser, a
                // newline, the description and then the share link, and it is offered through a
                // chooser.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareLink = " (http://share.example/tip)";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sexy Tip from Draralin");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, currentTipData.teaser+"\n"+currentTipData.description+shareLink);
                startActivity(Intent.createChooser(sharingIntent, "Share with"));

            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    
}
