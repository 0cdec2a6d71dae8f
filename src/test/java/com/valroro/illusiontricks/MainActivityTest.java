/*
 * Drives MainActivity under Robolectric through the menu, tutorial, deck dealing, volume-key
 * flipping, video unlocks, back navigation and the More button, checking views, saved flags, ad
 * state and started intents. Each test launches a fresh activity, acts through clicks, key events
 * or listener calls, then runs the main looper with idle() so fades and flips finish before
 * asserting. Launches within one test share the app's SharedPreferences, so a second launch shows
 * which flags persist. Ad behaviour is read through the ads classes' state and their log tags:
 * InterstitialAd logs once per shown ad.
 */
package com.valroro.illusiontricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept in deck order, because the flip tests find the dealt card's index here and expect each
     * volume-up to move one step forward, wrapping at ten.
     */
    private static final List<Integer> DECK_2 = Arrays.asList(
            R.drawable.card_2_1, R.drawable.card_2_2, R.drawable.card_2_3, R.drawable.card_2_4,
            R.drawable.card_2_5, R.drawable.card_2_6, R.drawable.card_2_7, R.drawable.card_2_8,
            R.drawable.card_2_9, R.drawable.card_2_10);

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets every running transition, fade and flip end. */
    private static void idle() {
        // Advances the paused main looper clock by two seconds, well past GameState's 300 ms
        // fades, so every posted animation end and callback runs before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static int image(MainActivity activity, int id) {
        // Robolectric records the resource a drawable was created from, which lets tests compare
        // an ImageView's picture to an R.drawable or R.mipmap id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static void pressBack(MainActivity activity) {
        // Both halves of the key press are sent, so the back press is delivered whether the
        // activity acts on key down or key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static boolean volume(MainActivity activity, int keyCode) {
        // Calls onKeyDown directly; the returned flag tells whether the activity consumed the key
        // instead of letting the system change the volume.
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void launchShowsTheMenuSizedFromTheDisplayHeight() {
        MainActivity activity = launch();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;

        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.button1_start));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.choose2));
        View start = activity.findViewById(R.id.button1_start);
        // The Start button is sized from the display height: with 1000 px it must be 300 px wide
        // and 300 × 80/200 = 120 px tall.
        assertEquals((int) (height * 0.3), start.getLayoutParams().width);
        assertEquals((int) (height * 0.3 * (80f / 200)), start.getLayoutParams().height);
        // An ad must already be loaded at launch, so the first return to the menu can use it.
        assertTrue(activity.wazzAd.isAdReady());
    }

    @Test
    public void startShowsTheDecksAndIgnoresTapsUntilTheTransitionEnds() {
        MainActivity activity = launch();
        // choose2 is tapped before idle(), while the title is still fading out, so this tap must
        // be ignored: the menu stays visible and the first tutorial step shows instead of a dealt
        // card.
        activity.findViewById(R.id.button1_start).performClick();
        activity.findViewById(R.id.choose2).performClick();
        idle();

        assertEquals(View.INVISIBLE, visibility(activity, R.id.startscreen));
        assertEquals(View.VISIBLE, visibility(activity, R.id.choose1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.choose3));
        assertEquals(R.mipmap.ic_card_1_lock, image(activity, R.id.choose1));
        assertEquals(R.mipmap.ic_card_3_lock, image(activity, R.id.choose3));
        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tutorial));
        assertEquals(R.mipmap.tutor_1, image(activity, R.id.tutorial));
    }

    @Test
    public void tutorialTapsMoveOnAndSeenStepsAreRemembered() {
        MainActivity activity = launch();
        tap(activity, R.id.button1_start);
        tap(activity, R.id.tutorial);
        assertEquals(R.mipmap.tutor_2, image(activity, R.id.tutorial));
        tap(activity, R.id.tutorial);
        assertEquals(R.mipmap.tutor_3, image(activity, R.id.tutorial));
        tap(activity, R.id.tutorial);
        assertEquals(View.INVISIBLE, visibility(activity, R.id.tutorial));

        // The second launch reads the saved tutorial flags, so steps 1 to 3 are skipped on Start
        // and only step 4 appears once a deck is dealt.
        MainActivity again = launch();
        tap(again, R.id.button1_start);
        assertEquals(View.INVISIBLE, visibility(again, R.id.tutorial));
        tap(again, R.id.choose2);
        assertEquals(View.VISIBLE, visibility(again, R.id.tutorial));
        assertEquals(R.mipmap.tutor_4, image(again, R.id.tutorial));
        tap(again, R.id.tutorial);
        assertEquals(View.INVISIBLE, visibility(again, R.id.tutorial));
    }

    @Test
    public void dealingDeckTwoHidesTheMenuAndShowsOneOfItsCards() {
        MainActivity activity = launch();
        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose2);

        assertEquals(View.INVISIBLE, visibility(activity, R.id.menu));
        assertTrue(DECK_2.contains(image(activity, R.id.backimg)));
        // Both card images must show the same card, so a later flip starts from a matching
        // picture.
        assertEquals(image(activity, R.id.backimg), image(activity, R.id.backimg2));
    }

    @Test
    public void volumeKeysFlipThroughTheDeckAndWrapRound() {
        MainActivity activity = launch();
        // Before any deck is dealt, a volume key is still consumed but leaves the card image
        // empty.
        assertTrue(volume(activity, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(null, ((ImageView) activity.findViewById(R.id.backimg)).getDrawable());

        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose2);
        int card = DECK_2.indexOf(image(activity, R.id.backimg));
        for (int i = 1; i <= 10; i++) {
            assertTrue(volume(activity, KeyEvent.KEYCODE_VOLUME_UP));
            // Pressed while the flip runs: ignored.
            volume(activity, KeyEvent.KEYCODE_VOLUME_UP);
            idle();
            // Worked wrap: if the dealt card is index 7, then i = 3 gives (7 + 3) % 10 = 0,
            // card_2_1.
            int next = DECK_2.get((card + i) % 10);
            assertEquals(next, image(activity, R.id.backimg));
            assertEquals(next, image(activity, R.id.backimg2));
        }
        for (int i = 1; i <= 10; i++) {
            assertTrue(volume(activity, KeyEvent.KEYCODE_VOLUME_DOWN));
            idle();
            // Adding 10 keeps the index non-negative: with card 7 and i = 8, (7 + 10 − 8) % 10 =
            // 9, card_2_10.
            assertEquals((int) DECK_2.get((card + 10 - i) % 10), image(activity, R.id.backimg));
        }
    }

    @Test
    public void aWatchedVideoUnlocksTheDeckForGood() {
        MainActivity activity = launch();
        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose1);
        // Tapping a locked deck opens a dialog instead of dealing, leaving the menu in place.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));

        // The positive button shows a video; UnityAds.show reports onShow, onVideoStarted,
        // onVideoCompleted with skipped false, then onHide, all before returning, which unlocks
        // the deck and saves "1".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.mipmap.ic_card_1, image(activity, R.id.choose1));
        assertEquals("1", activity.sFun.getVar("openchoose1"));

        MainActivity again = launch();
        tap(again, R.id.button1_start);
        assertEquals(R.mipmap.ic_card_1, image(again, R.id.choose1));
        tap(again, R.id.choose1);
        assertEquals(View.INVISIBLE, visibility(again, R.id.menu));
    }

    @Test
    public void aSkippedVideoOrCancelUnlocksNothing() {
        MainActivity activity = launch();
        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose3);
        // A skipped video reported through the listener must not unlock the deck even after
        // onHide.
        activity.onVideoCompleted("", true);
        activity.onHide();
        assertEquals(R.mipmap.ic_card_3_lock, image(activity, R.id.choose3));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.mipmap.ic_card_3_lock, image(activity, R.id.choose3));
        assertEquals("", activity.sFun.getVar("openchoose3"));
    }

    @Test
    public void backReturnsToTheMenuWithAnAdThenClosesTheAppAndUnmutes() {
        // The controller is kept so the activity can be destroyed later and the unmute on destroy
        // checked.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Launch mutes the ring stream, and the end of this test expects it unmuted again.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose2);
        pressBack(activity);
        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));
        assertEquals(1f, activity.findViewById(R.id.menu).getAlpha(), 0f);
        assertEquals(View.VISIBLE, visibility(activity, R.id.button1_start));
        assertEquals(View.INVISIBLE, visibility(activity, R.id.choose2));
        // The first return to the menu uses the loaded Wazz ad, so none is ready afterwards and no
        // interstitial is logged.
        assertFalse(activity.wazzAd.isAdReady());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        tap(activity, R.id.button1_start);
        tap(activity, R.id.choose2);
        ArrayList<View> back = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(back,
                activity.getString(R.string.back), View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));
        // With no Wazz ad ready, returning via the back text view shows the interstitial instead,
        // logged once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        assertFalse(activity.isFinishing());
        pressBack(activity);
        // Back on the title screen closes the activity rather than navigating.
        assertTrue(activity.isFinishing());
        controller.destroy();
        for (int stream : new int[] {AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM,
                AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM}) {
            assertFalse(audio.isStreamMute(stream));
        }
    }

    @Test
    public void moreOpensTheStoreOrElseTheWebPage() {
        MainActivity activity = launch();
        tap(activity, R.id.button2_more);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Sample+%26+Studio", market.getDataString());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/search?q=pub:Sample+%26+Studio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Once activities are checked, only the web intent resolves, so the store intent fails and
        // More must fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(activity, R.id.button2_more);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
