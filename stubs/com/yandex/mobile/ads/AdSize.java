// Stand-in for the Yandex Mobile Ads SDK, which is an ad service and is not rebuilt here.
package com.yandex.mobile.ads;

/**
 * A banner size. Only the size that the screens ask for exists.
 */
public class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize();

    private AdSize() {
    }
}
