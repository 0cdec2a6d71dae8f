package com.valroro.illusiontricks;

import android.app.Activity;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * The screen transitions of the menu. Each call fades one set of views out and another in, then
 * tells the callback that the transition has ended.
 */
public class GameState {

    public interface GameStateCallback {
        void onStartGameEnd();
        void onChooseGameEnd();
        void onRepeatGameEnd();
    }

    private static final long DURATION = 300;
    private static final int[] TITLE = {R.id.startscreen, R.id.button1_start, R.id.button2_more};
    private static final int[] DECKS = {R.id.choose1, R.id.choose2, R.id.choose3};

    private final Activity activity;
    private GameStateCallback callback;

    public GameState(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(GameStateCallback callback) {
        this.callback = callback;
    }

    /**
     * The title, Start and More give way to the three decks.
     */
    public void startGame() {
        swap(TITLE, DECKS, new Runnable() {
            @Override
            public void run() {
                callback.onStartGameEnd();
            }
        });
    }

    /**
     * The menu goes away and is left invisible over the dealt card.
     */
    public void chooseGame() {
        swap(new int[]{R.id.menu}, new int[0], new Runnable() {
            @Override
            public void run() {
                callback.onChooseGameEnd();
            }
        });
    }

    /**
     * On the menu, made visible again by the caller, the decks give way to the title, Start and
     * More.
     */
    public void repeatGame() {
        swap(DECKS, TITLE, new Runnable() {
            @Override
            public void run() {
                callback.onRepeatGameEnd();
            }
        });
    }

    /**
     * Fades the hide views out and the show views in at once. When the fade-out ends, the hide
     * views are left invisible but opaque, so that showing one again shows it whole, and end runs.
     */
    private void swap(final int[] hide, int[] show, final Runnable end) {
        for (int id : show) {
            View view = activity.findViewById(id);
            view.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).duration(DURATION).playOn(view);
        }
        for (int i = 0; i < hide.length; i++) {
            YoYo.AnimationComposer fadeOut = YoYo.with(Techniques.FadeOut).duration(DURATION);
            if (i == 0) {
                fadeOut.withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        for (int id : hide) {
                            View view = activity.findViewById(id);
                            view.setVisibility(View.INVISIBLE);
                            view.setAlpha(1f);
                        }
                        end.run();
                    }
                });
            }
            fadeOut.playOn(activity.findViewById(hide[i]));
        }
    }
}
