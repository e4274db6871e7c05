/*
 * Toggles a banner's container view from ad load callbacks, so an empty slot takes no layout
 * space.
 */
package utils;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the banner's container while a banner is loaded and hides it when none could be loaded.
 */
public class BannerAdListener extends AdListener {
    public final Activity activity;
    public final View container;

    public BannerAdListener(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Runs on every successful load, so a later load after a failure shows the container
        // again.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        container.setVisibility(View.GONE);
    }
}
