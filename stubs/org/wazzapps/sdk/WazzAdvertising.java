// A stand-in for the Wazzapps SDK, which no registry here serves: only what the app calls.
// It shows no ad: loadAd makes one ready, and showAd logs it and uses it up.
package org.wazzapps.sdk;

import android.app.Activity;
import android.util.Log;

public class WazzAdvertising {

    private final Activity activity;
    private boolean ready = false;

    public WazzAdvertising(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            Log.i("WazzAdvertising", "ad shown over " + activity.getLocalClassName());
        }
    }
}
