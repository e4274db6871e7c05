/*
 * Reacts to the list screen's Facebook interstitial by writing to ListCallActivity's public
 * adContainer, rootLayout and interstitialAd fields.
 */
package utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.fennetro.girlfriendfackvideocall.ListCallActivity;

/**
 * The list's Facebook interstitial: once it loads or fails, the ad container is hidden and the list
 * shown; a loaded ad opens 3 s later.
 */
public class FacebookInterstitialListener extends AbstractAdListener {
    public final ListCallActivity activity;

    public FacebookInterstitialListener(ListCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adContainer.setVisibility(View.GONE);
        activity.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Reuses the error path to swap the ad container for the list first, so the list is
        // visible before the ad appears.
        onError(ad, null);
        // The delayed show is posted to the main looper, the thread that handles the activity's
        // views.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.interstitialAd.show();
            }
        }, 3000);
    }
}
