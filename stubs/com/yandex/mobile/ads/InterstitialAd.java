// Stand-in for the Yandex Mobile Ads SDK, which is an ad service and is not rebuilt here.
package com.yandex.mobile.ads;

import android.content.Context;

/**
 * A full-screen ad. Loading tells the listener at once that the ad loaded, so the screens' own
 * listener code runs; showing shows nothing.
 */
public class InterstitialAd {
    private InterstitialEventListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
    }

    public void setInterstitialEventListener(InterstitialEventListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mListener != null) {
            mListener.onInterstitialLoaded();
        }
    }

    public void show() {
    }
}
