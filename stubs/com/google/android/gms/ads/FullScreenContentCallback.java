// Stand-in for AdMob's FullScreenContentCallback: the interstitial callbacks that the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    /**
     * AdMob's version also has onAdShowedFullScreenContent, onAdImpression and onAdClicked.
     */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
