// A stand-in for the Unity Ads 1.x SDK, which no registry here serves: only what the app calls.
// It plays no video. Once initialised, show() reports a video watched to the end through the
// listener set last, in the SDK's order: onShow, onVideoStarted, onVideoCompleted, onHide.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {

    private static Activity activity;
    private static IUnityAdsListener listener;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.listener = listener;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static boolean canShow() {
        return activity != null;
    }

    public static boolean canShowAds() {
        return activity != null;
    }

    public static boolean show() {
        if (!canShow()) {
            return false;
        }
        listener.onShow();
        listener.onVideoStarted();
        listener.onVideoCompleted("", false);
        listener.onHide();
        return true;
    }
}
