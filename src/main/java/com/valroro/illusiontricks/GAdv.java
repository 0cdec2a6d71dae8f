package com.valroro.illusiontricks;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial ad shown on the way back to the menu when Wazz has none. It loads one ad at
 * once, and the next after each one shown.
 */
public class GAdv {

    private final InterstitialAd interstitial;

    public GAdv(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstitial_id));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad, if there is one, and loads the next. repeat() passes 0 as type.
     */
    public void showAD(int type) {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
