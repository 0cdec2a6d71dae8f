/*
 * Runs a card-trick screen: a menu offers three ten-card decks, and once a deck is open the volume
 * keys slide the top card image away or back to show the next or previous card. Lock state for
 * decks 1 and 3 and tutorial progress are kept as string flags in SFun, where an empty value means
 * not yet set; a rewarded video watched to the end unlocks the deck picked last. GameState runs
 * the screen transitions and reports back through onStartGameEnd, onChooseGameEnd and
 * onRepeatGameEnd, and each of these reopens input. yesClick lets only one tap-driven transition
 * run at a time, and startAnim does the same for key-driven card slides.
 */
package com.valroro.illusiontricks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;
import java.util.Random;

import org.wazzapps.sdk.WazzAdvertising;
import org.wazzapps.sdk.WazzTrackedActivity;

public class MainActivity extends AppCompatActivity implements WazzTrackedActivity, GameState.GameStateCallback, IUnityAdsListener {

    /**
     * Written to the log and returned from getActivityName.
     */
    private static final String TAG = "MainActivity";
    public GAdv adV;
    public WazzAdvertising wazzAd;
    public SFun sFun;
    public GameState gameState;

    private MediaPlayer playSound;
    /**
     * Input gate. It is cleared when a transition or dialog starts, and set again by the GameState
     * callbacks, by the end of the tutorial fade-in, or by showUnityAd.
     */
    private boolean yesClick = true;
    private boolean startGame = true;
    private boolean showAdv = false;
    /**
     * True while the menu is showing. The volume keys move cards only when this is false;
     * onChooseClick clears it after a deck opens and repeat sets it again.
     */
    private boolean mainScreen = true;
    /**
     * Starts true, so onHide unlocks nothing until onVideoCompleted reports a video that was not
     * skipped.
     */
    private boolean skipVideo = true;
    private int displayW;
    private int displayH;
    private int countGames = 0;
    /**
     * Deck number from 1 to 3. It indexes cards as choose-1 and forms the openchoose key.
     */
    private int choose = 1;
    /**
     * Set while a slide animation runs, so a second volume press cannot start another slide.
     */
    private boolean startAnim = false;
    /**
     * Resting position of backimg. It is read on every deck tap and written back after each slide,
     * so every slide starts from the same spot.
     */
    private float startX = 0;
    private float startY = 0;

    /**
     * Three decks of ten drawable ids each, filled in onCreate. setCard wraps indices on the
     * assumption that each deck holds exactly ten cards.
     */
    private ArrayList<ArrayList<Integer>> cards = new ArrayList<>();

    /**
     * Index of the card now showing in the chosen deck, from 0 to 9.
     */
    private int lastCard = 0;

    @Override
    public String getActivityName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display on between volume key presses, when the screen may go untouched for a
        // long time.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adV = new GAdv(this);
        wazzAd = new WazzAdvertising(this);

        // Preloads an ad so that repeat can show it right away when isAdReady reports true.
        wazzAd.loadAd();

        // Registers this activity as the video ad listener; onResume registers it again after each
        // resume.
        UnityAds.init(this, getResources().getString(R.string.unity_id),this);
        UnityAds.setListener(this);

        sFun = new SFun(this);
        gameState = new GameState(this);
        // GameState reports the end of each transition through this callback, and those methods
        // are what turn yesClick back on.
        gameState.setCallback(this);

        // Must run after setContentView, because setSizes looks up views from the inflated layout.
        setSizes();

        // Each block adds a new deck and fills the last list in the tree. The order of the adds
        // sets the card index, so card_1_1 is index 0 and card_1_10 is index 9.
        cards.add(new ArrayList<Integer>());
        cards.get(cards.size()-1).add(R.drawable.card_1_1);
        cards.get(cards.size()-1).add(R.drawable.card_1_2);
        cards.get(cards.size()-1).add(R.drawable.card_1_3);
        cards.get(cards.size()-1).add(R.drawable.card_1_4);
        cards.get(cards.size()-1).add(R.drawable.card_1_5);
        cards.get(cards.size()-1).add(R.drawable.card_1_6);
        cards.get(cards.size()-1).add(R.drawable.card_1_7);
        cards.get(cards.size()-1).add(R.drawable.card_1_8);
        cards.get(cards.size()-1).add(R.drawable.card_1_9);
        cards.get(cards.size()-1).add(R.drawable.card_1_10);

        cards.add(new ArrayList<Integer>());
        cards.get(cards.size()-1).add(R.drawable.card_2_1);
        cards.get(cards.size()-1).add(R.drawable.card_2_2);
        cards.get(cards.size()-1).add(R.drawable.card_2_3);
        cards.get(cards.size()-1).add(R.drawable.card_2_4);
        cards.get(cards.size()-1).add(R.drawable.card_2_5);
        cards.get(cards.size()-1).add(R.drawable.card_2_6);
        cards.get(cards.size()-1).add(R.drawable.card_2_7);
        cards.get(cards.size()-1).add(R.drawable.card_2_8);
        cards.get(cards.size()-1).add(R.drawable.card_2_9);
        cards.get(cards.size()-1).add(R.drawable.card_2_10);

        cards.add(new ArrayList<Integer>());
        cards.get(cards.size()-1).add(R.drawable.card_3_1);
        cards.get(cards.size()-1).add(R.drawable.card_3_2);
        cards.get(cards.size()-1).add(R.drawable.card_3_3);
        cards.get(cards.size()-1).add(R.drawable.card_3_4);
        cards.get(cards.size()-1).add(R.drawable.card_3_5);
        cards.get(cards.size()-1).add(R.drawable.card_3_6);
        cards.get(cards.size()-1).add(R.drawable.card_3_7);
        cards.get(cards.size()-1).add(R.drawable.card_3_8);
        cards.get(cards.size()-1).add(R.drawable.card_3_9);
        cards.get(cards.size()-1).add(R.drawable.card_3_10);

        // These mute flags apply to the whole device, not just this activity, so onDestroy lifts
        // them again.
        AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
        mAudioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        mAudioManager.setStreamMute(AudioManager.STREAM_RING, true);
        mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
    }

    /**
     * Sizes the menu buttons and start image from the screen height and keeps each bitmap's aspect
     * ratio. For a height of 1080 and a bitmap 200 wide by 100 high, the ratio is 0.5 and the
     * button becomes 324 by 162.
     */
    private void setSizes()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        displayH = displaymetrics.heightPixels;
        displayW = displaymetrics.widthPixels;

        BitmapDrawable bd1 = (BitmapDrawable) getResources().getDrawable(R.mipmap.button1);
        // Only the bitmap's pixel size is read here, to get height divided by width.
        float ratio1 = (float)(bd1.getBitmap().getHeight()) / bd1.getBitmap().getWidth();

        BitmapDrawable bd2 = (BitmapDrawable) getResources().getDrawable(R.mipmap.button2);
        float ratio2 = (float)(bd2.getBitmap().getHeight()) / bd2.getBitmap().getWidth();

        BitmapDrawable bdStartscreen = (BitmapDrawable) getResources().getDrawable(R.mipmap.startscreen);
        float ratioStartscreen = (float)(bdStartscreen.getBitmap().getHeight()) / bdStartscreen.getBitmap().getWidth();

        // Width comes from displayH, not displayW, so every size scales with the screen height.
        findViewById(R.id.button1_start).getLayoutParams().width = (int)(displayH*0.3);
        findViewById(R.id.button1_start).getLayoutParams().height = (int)(displayH*0.3 * ratio1);

        findViewById(R.id.button2_more).getLayoutParams().width = (int)(displayH*0.3);
        findViewById(R.id.button2_more).getLayoutParams().height = (int)(displayH*0.3 * ratio2);

        findViewById(R.id.startscreen).getLayoutParams().width = (int)(displayH*0.4);
        // The start screen is 0.4 of the height wide but uses 0.44 for its height. At 1080 that is
        // 432 wide and 475.2*ratioStartscreen tall.
        findViewById(R.id.startscreen).getLayoutParams().height = (int)(displayH*0.44 * ratioStartscreen);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Slides backimg up off the top over 1.5 seconds while backimg2 already holds the next card,
     * which setCard("up") loaded. When the slide ends, backimg jumps back to startX/startY and
     * both views show the new card. Clearing startAnim then lets the next key press start a slide.
     */
    private void startAnimationUp()
    {
        setCard("up");
        findViewById(R.id.backimg).clearAnimation();
        findViewById(R.id.backimg2).clearAnimation();
        // Only the end value is given, so the slide starts from the current y. An end of minus the
        // view height puts the view's bottom edge at the parent's top.
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.backimg), "y", -findViewById(R.id.backimg).getHeight());

        anim.setDuration(1500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                findViewById(R.id.backimg).clearAnimation();
                findViewById(R.id.backimg2).clearAnimation();
                // Puts the view back at its resting spot so the next slide starts from there.
                findViewById(R.id.backimg).setX(startX);
                findViewById(R.id.backimg).setY(startY);
                // upafter shows lastCard on both views, so the image on the moved-back backimg
                // matches what was visible.
                setCard("upafter");
                startAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    /**
     * The reverse move. setCard("down") puts the current card in backimg2 and the previous card in
     * backimg, then backimg drops from above the top edge to startY and covers backimg2. When it
     * ends, both views show that previous card.
     */
    private void startAnimationDown()
    {
        setCard("down");
        findViewById(R.id.backimg).clearAnimation();
        findViewById(R.id.backimg2).clearAnimation();
        // Two values set both the start and the end, so each slide begins fully above the top edge
        // whatever the view's current y is.
        ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.backimg), "y", -findViewById(R.id.backimg).getHeight(), startY);

        anim.setDuration(1500);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                findViewById(R.id.backimg).clearAnimation();
                findViewById(R.id.backimg2).clearAnimation();
                findViewById(R.id.backimg).setX(startX);
                findViewById(R.id.backimg).setY(startY);
                setCard("downafter");
                startAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Blocks taps, hands the start transition to GameState (whose onStartGameEnd reopens input),
     * and redraws the lock icons for decks 1 and 3.
     */
    private void startGame()
    {
        yesClick = false;
        gameState.startGame();
        checkChoose();
    }

    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.tutorial: {
                // Each tap fades the tutorial out, marks the first tutor flag that is still empty,
                // shows the next page or hides the view, then fades back in and reopens input.
                if (yesClick) {
                    yesClick = false;
                    YoYo.with(Techniques.FadeOut)
                            .duration(100)
                            .withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                                }


                                @Override
                                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                                    // Flags are checked in order. For example, with tutor1 set and
                                    // tutor2 empty, a tap stores tutor2 and shows tutor_3. The
                                    // tutor3 and tutor4 steps hide the view.
                                    if (sFun.getVar("tutor1").equals("")) {
                                        sFun.setVar("tutor1","1");
                                        ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_2);
                                    }
                                    else if (sFun.getVar("tutor2").equals("")) {
                                        sFun.setVar("tutor2","1");
                                        ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_3);
                                    }
                                    else if (sFun.getVar("tutor3").equals("")) {
                                        sFun.setVar("tutor3","1");
                                        findViewById(R.id.tutorial).setVisibility(View.INVISIBLE);
                                    }
                                    else if (sFun.getVar("tutor4").equals("")) {
                                        sFun.setVar("tutor4","1");
                                        findViewById(R.id.tutorial).setVisibility(View.INVISIBLE);
                                    }
                                    // The fade-in also runs after the view has been hidden. In
                                    // this branch, the end of the fade-in is the only place that
                                    // sets yesClick back.
                                    YoYo.with(Techniques.FadeIn).duration(100).withListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                                        }
                                        @Override
                                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {

                                            yesClick = true;
                                        }

                                        @Override
                                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                                        }
                                    }).playOn(findViewById(R.id.tutorial));

                                }

                                @Override
                                public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {

                                }
                            })
                            .playOn(findViewById(R.id.tutorial));
                }
                break;
            }
                default: {
                break;
            }
        }
    }

    /**
     * Opens a deck, or offers a video to unlock it if it is locked. Deck 2 has no lock check. To
     * open a deck, GameState runs its choose transition, a random starting card is picked, and
     * that card is shown on both views.
     */
    public void onChooseClick (View v)
    {
        if (yesClick)
        {
            yesClick = false;
            if (v.getId() == R.id.choose1) {
                choose = 1;
                // An empty flag means the deck is locked. No GameState transition runs in that
                // case, so showUnityAd reopens input itself.
                if (sFun.getVar("openchoose1").equals("")) {
                    showUnityAd();
                }
                else {
                    gameState.chooseGame();
                    // nextInt(size) returns 0 to size-1, which is 0 to 9 for a ten-card deck.
                    lastCard = new Random().nextInt(cards.get(choose-1).size());
                    setCard("");
                    // Allows the volume keys to move cards from now on.
                    mainScreen = false;
                }
            }
            else if (v.getId() == R.id.choose2) {
                gameState.chooseGame();
                choose = 2;
                lastCard = new Random().nextInt(cards.get(choose-1).size());
                setCard("");
                mainScreen = false;
            }
            else if (v.getId() == R.id.choose3) {
                choose = 3;
                if (sFun.getVar("openchoose3").equals("")) {
                    showUnityAd();
                }
                else {
                    gameState.chooseGame();
                    lastCard = new Random().nextInt(cards.get(choose-1).size());
                    setCard("");
                    mainScreen = false;
                }
            }
            // The resting position is read on every deck tap, locked decks included. Both slide
            // animations later use it to put backimg back.
            startX = findViewById(R.id.backimg).getX();
            startY = findViewById(R.id.backimg).getY();
            Log.d(TAG, startX +" "+startY);
        }
    }

    /**
     * Loads images into backimg and backimg2 for one slide phase, and moves lastCard one step in
     * the up and down phases. Any other pos, such as the empty string from onChooseClick, shows
     * lastCard on both views without moving it.
     */
    private void setCard(String pos)
    {
        if (pos == "down")
        {
            ((ImageView)findViewById(R.id.backimg2)).setImageResource(cards.get(choose-1).get(lastCard));
            // Wraparound going down: from 0, lastCard becomes 10 and then 9, so the previous card
            // of the first card is the last card.
            if (lastCard == 0) lastCard = 10;
            lastCard--;
            ((ImageView)findViewById(R.id.backimg)).setImageResource(cards.get(choose-1).get(lastCard));
        }
        else if (pos == "downafter")
        {

            ((ImageView)findViewById(R.id.backimg)).setImageResource(cards.get(choose-1).get(lastCard));
            ((ImageView)findViewById(R.id.backimg2)).setImageResource(cards.get(choose-1).get(lastCard));
        }
        else if (pos == "up")
        {
            ((ImageView)findViewById(R.id.backimg)).setImageResource(cards.get(choose-1).get(lastCard));
            // Wraparound going up: from 9, lastCard becomes -1 and then 0.
            if (lastCard == 9) lastCard = -1;
            lastCard++;
            ((ImageView)findViewById(R.id.backimg2)).setImageResource(cards.get(choose-1).get(lastCard));
        }
        else if (pos == "upafter")
        {
            ((ImageView)findViewById(R.id.backimg)).setImageResource(cards.get(choose-1).get(lastCard));
            ((ImageView)findViewById(R.id.backimg2)).setImageResource(cards.get(choose-1).get(lastCard));

        }
        else {
            ((ImageView)findViewById(R.id.backimg)).setImageResource(cards.get(choose-1).get(lastCard));
            ((ImageView)findViewById(R.id.backimg2)).setImageResource(cards.get(choose-1).get(lastCard));
        }


    }

    /**
     * Saves the unlock flag for the current deck and then redraws the icons. For example, when
     * choose is 3 it writes openchoose3 as 1.
     */
    private void openChoose()
    {
        sFun.setVar("openchoose"+choose,"1");
        checkChoose();
    }

    /**
     * Shows a locked or an open icon for decks 1 and 3, the only decks that have an unlock flag.
     */
    private void checkChoose()
    {
        if (sFun.getVar("openchoose1").equals("")) ((ImageView)findViewById(R.id.choose1)).setImageResource(R.mipmap.ic_card_1_lock);
        else ((ImageView)findViewById(R.id.choose1)).setImageResource(R.mipmap.ic_card_1);
        if (sFun.getVar("openchoose3").equals("")) ((ImageView)findViewById(R.id.choose3)).setImageResource(R.mipmap.ic_card_3_lock);
        else ((ImageView)findViewById(R.id.choose3)).setImageResource(R.mipmap.ic_card_3);
    }

    public void onStartClick(View v){
        if (yesClick)
        {
            startGame();
        }
    }

    /**
     * Opens a publisher search in the store app. If nothing handles market links,
     * ActivityNotFoundException sends the same search to the web store page instead.
     */
    public void onMoreClick(View v){
        if (yesClick)
        {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+%26+Studio"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample+%26+Studio"));
                startActivity(intent);
            }
        }
    }

    /**
     * Leaves the deck view through repeat, which does nothing while yesClick is false.
     */
    public void onBackClick(View v){
        repeat();
    }

    /**
     * Only clears yesClick when it is set. Taps then stay blocked until some other code sets it
     * again.
     */
    public void myfinish()
    {
        if (yesClick)
        {
            yesClick = false;
        }
    }

    /**
     * Returns to the menu. It blocks taps, marks the main screen so the volume keys stop moving
     * cards, and shows the preloaded ad if it is ready or the GAdv one otherwise. It then shows
     * the menu, drops any pending timerRun, and starts the GameState repeat transition, whose
     * onRepeatGameEnd reopens input.
     */
    public void repeat() {
        if (yesClick)
        {
            yesClick = false;
            mainScreen = true;
            if (wazzAd.isAdReady()) {
                wazzAd.showAd();
            } else {
                adV.showAD(0);
            }

            findViewById(R.id.menu).setVisibility(View.VISIBLE);
            timerHdl.removeCallbacks(timerRun);
            gameState.repeatGame();
        }
    }

    /**
     * Created on the thread that builds the activity, so any posted runnable runs on that thread.
     */
    final Handler timerHdl = new Handler();
    final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            myfinish();
        }
    };


    /**
     * Both volume keys return true even when no slide starts. They are consumed here, so they do
     * not change the device volume while this activity has focus.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys flip through the cards of the chosen deck
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
        {
            // startAnim is set before the slide starts, so presses during its 1.5 seconds are
            // dropped. On the menu, presses are ignored.
            if (!startAnim && !mainScreen) {
                startAnim = true;
                startAnimationDown();
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
        {
            if (!startAnim && !mainScreen) {
                startAnim = true;
                startAnimationUp();
            }
        }
        else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    @Override
    public void onBackPressed() {

        // Only INVISIBLE is checked. When the menu is hidden, back returns to it through repeat
        // instead of leaving the activity.
        if (findViewById(R.id.menu).getVisibility() == View.INVISIBLE)
        {
            repeat();
        }
        else {
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Points the ad SDK at this activity again and registers the listener again, since another
        // activity may have replaced either one.
        UnityAds.changeActivity(this);
        UnityAds.setListener(this);
    }


    @Override
    public void onDestroy() {
        // Unmutes the same five streams that onCreate muted, before super.onDestroy runs.
        AudioManager mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
        mAudioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mAudioManager.setStreamMute(AudioManager.STREAM_RING, false);
        mAudioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRepeatGameEnd() {
        // The end of the repeat transition reopens taps.
        yesClick = true;
    }

    /**
     * Reopens taps, and the first time a deck is opened it shows the tutor_4 page. A tap stores
     * the first empty flag from tutor1 to tutor4 in order, so tutor4 is saved only after the first
     * three are set.
     */
    @Override
    public void onChooseGameEnd() {
        yesClick = true;
        if (sFun.getVar("tutor4").equals("")) {
            ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_4);
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(100).playOn(findViewById(R.id.tutorial));
        }
    }

    /**
     * Reopens taps and shows the first tutorial page not yet seen from pages 1 to 3. When all
     * three flags are set, nothing is shown.
     */
    @Override
    public void onStartGameEnd() {
        yesClick = true;
        if (sFun.getVar("tutor1").equals("")) {
            ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_1);
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(100).playOn(findViewById(R.id.tutorial));
        }
        else     if (sFun.getVar("tutor2").equals("")) {
            ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_2);
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(100).playOn(findViewById(R.id.tutorial));
        }
        else     if (sFun.getVar("tutor3").equals("")) {
            ((ImageView)findViewById(R.id.tutorial)).setImageResource(R.mipmap.tutor_3);
            findViewById(R.id.tutorial).setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(100).playOn(findViewById(R.id.tutorial));
        }


    }


    /**
     * Asks in a dialog that cannot be cancelled by touching outside it whether to play a video. OK
     * plays the video when the SDK reports it can, or shows a short toast otherwise; Cancel just
     * closes the dialog.
     */
    public void showUnityAd()
    {
        String alertString = getString(R.string.video);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertString);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (UnityAds.canShow() && UnityAds.canShowAds()) {
                    UnityAds.show();
                } else {
                    Context context = getApplicationContext();
                    CharSequence text = getString(R.string.notdownload);
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the buttons only after the dialog is shown, so styling comes after
        // alert.show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        if (nbutton != null)
            nbutton.setBackgroundColor(Color.parseColor("#ff796a"));
        nbutton.setTextColor(Color.parseColor("#ffffff"));
        nbutton.setTypeface(null, Typeface.BOLD);
        nbutton.setTextSize(15f);
        if (pbutton != null)
            pbutton.setBackgroundColor(Color.parseColor("#95dc72"));
        pbutton.setTextColor(Color.parseColor("#ffffff"));
        pbutton.setTypeface(null, Typeface.BOLD);
        pbutton.setTextSize(15f);
        // Taps reopen as soon as the dialog is up, not when it closes.
        yesClick = true;
    }

    /**
     * When the ad closes after a video that was watched to the end, the deck saved in choose is
     * unlocked.
     */
    @Override
    public void onHide() {
        if (!skipVideo) {
            openChoose();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onVideoStarted() {


    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        if(skipped){
            Log.d("skipped", "Video was skipped!");
            skipVideo = true;
        }else{
            Log.d("skipped", "Video not skipped!");
            skipVideo = false;
        }
    }

    @Override
    public void onFetchCompleted() {

    }

    @Override
    public void onFetchFailed() {

    }
}
