// Stand-in for the Yandex Mobile Ads SDK, which is an ad service and is not rebuilt here.
package com.yandex.mobile.ads;

/**
 * Events of an InterstitialAd.
 */
public interface InterstitialEventListener {

    void onInterstitialLoaded();

    /**
     * Ignores every event; the screens override the ones they need.
     */
    class SimpleInterstitialEventListener implements InterstitialEventListener {
        @Override
        public void onInterstitialLoaded() {
        }
    }
}
