// Stand-in for AdMob's AdListener: the banner callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * AdMob's AdListener also has onAdOpened, onAdClosed, onAdClicked and onAdImpression.
     */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
