// Stand-in for the Yandex Mobile Ads SDK, which is an ad service and is not rebuilt here.
package com.yandex.mobile.ads;

/**
 * An ad request. It carries nothing: there is no ad network to send it to.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
