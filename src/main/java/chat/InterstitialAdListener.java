/*
 * Ad callbacks for the chat activity: errors, loads, display and dismissal each hide the ad
 * container and show the root layout, so the chat is not left hidden behind a failed or finished
 * ad. A successful load also schedules the interstitial to appear after a delay, while clicks and
 * impressions are ignored.
 */
package chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class InterstitialAdListener extends AbstractAdListener {
  public final ChatActivity activity;

  public InterstitialAdListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    activity.adContainer.setVisibility(View.GONE);
    activity.rootLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAdLoaded(Ad ad) {
    activity.adContainer.setVisibility(View.GONE);
    activity.rootLayout.setVisibility(View.VISIBLE);

    // Posting to the main looper with a 3000 ms delay makes the show call run on the UI thread
    // three seconds after loading.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        activity.interstitialAd.show();
      }
    }, 3000);
  }

  @Override
  public void onAdClicked(Ad ad) {
    // Ad clicked callback
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    // Ad impression logged callback
  }

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    // Interstitial displayed callback
    activity.adContainer.setVisibility(View.GONE);
    activity.rootLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    // Interstitial dismissed callback
    activity.adContainer.setVisibility(View.GONE);
    activity.rootLayout.setVisibility(View.VISIBLE);
  }
}
