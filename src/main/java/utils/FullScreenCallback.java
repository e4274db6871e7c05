/*
 * Keeps MainActivity's interstitial cycle going. Either end of a shown ad clears the activity's
 * interstitialAd field and asks for a new ad through loadInterstitialAd.
 */
package utils;

import com.fennetro.girlfriendfackvideocall.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Once the shown interstitial is closed or cannot be shown, it is dropped and the next one loaded.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    public final MainActivity activity;

    public FullScreenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so the field holds no spent ad while the next load is pending.
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.interstitialAd = null;
        activity.loadInterstitialAd();
    }
}
