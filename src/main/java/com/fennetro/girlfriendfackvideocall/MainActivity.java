/*
 * Home menu with six cards, all routed through onClick: add a contact, open chat, open the call
 * list, rate, show more apps, or share. onCreate starts loading a Google interstitial. On success
 * its callback stores the ad and clears AppState.interstitialPending; on failure it sets the flag,
 * which ListCallActivity reads to decide whether to load its own interstitial. On API 23 and up,
 * opening the list first requests the camera permission, and the list then opens from
 * onRequestPermissionsResult only if that permission is granted.
 */
package com.fennetro.girlfriendfackvideocall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import utils.AppState;
import utils.FullScreenCallback;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView addCard,listCard,shareCard,rateCard,moreAppsCard,chatCard;
    public InterstitialAd interstitialAd;
    /**
     * Matched against the request code in onRequestPermissionsResult; a result with any other code
     * is ignored.
     */
    public int permissionRequestCode=111;

    public final void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until a callback runs, interstitialAd stays null and the cards
        // open their screens without an ad.
        InterstitialAd.load(
                this, getResources().getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        AppState.interstitialPending=false;
                        ad.setFullScreenContentCallback(new FullScreenCallback(MainActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                       // Setting the flag makes any call list built later request a Facebook
                       // interstitial instead.
                       AppState.interstitialPending=true;

                    }
                });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called once per creation of this activity, before the cards are wired.
        loadInterstitialAd();

        addCard=findViewById(R.id.ca_add);
        listCard=findViewById(R.id.cv_list);
        shareCard=findViewById(R.id.cv_shareapp);
        rateCard=findViewById(R.id.cv_rateus);
        moreAppsCard=findViewById(R.id.cv_moreapp);
        chatCard=findViewById(R.id.cv_chat);
        addCard.setOnClickListener(this);
        listCard.setOnClickListener(this);
        rateCard.setOnClickListener(this);
        shareCard.setOnClickListener(this);
        moreAppsCard.setOnClickListener(this);
        chatCard.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()) {

            case R.id.ca_add:
                intent=new Intent(this,AddContactActivity.class);
                startActivity(intent);
                break;
            case R.id.cv_chat:
                intent=new Intent(this,ChatActivity.class);
                startActivity(intent);
                // The ad is shown after the chat screen is started, and only if a load has
                // succeeded.
                if (interstitialAd!=null)
                    interstitialAd.show(this);

                break;

            case R.id.cv_list:
                // On API 23 and up this case stops after the request, and the list opens later
                // from onRequestPermissionsResult. Below 23 it opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] permissions={Manifest.permission.CAMERA};
                    requestPermissions(permissions,permissionRequestCode);
                    break;
                }
                intent=new Intent(this,ListCallActivity.class);
                startActivity(intent);
                if (interstitialAd!=null)
                    interstitialAd.show(this);
                break;

            case R.id.cv_rateus:
                // Opens the store details page for this app's own package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(intent);
                break;
            case R.id.cv_moreapp:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(intent);
                break;
            case R.id.cv_shareapp:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text joins the app name with a store link built from the package
                // name, and the chooser lets the user pick the target app.
                share.putExtra(Intent.EXTRA_TEXT, "It is best application for fake video call try now \n"+getResources().getString(R.string.app_name)+" .click the link to download now \n http://play.google.com/store/apps/details?id=" +getPackageName());
                startActivity(Intent.createChooser(share, "Share using"));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only CAMERA is requested. A denial, or an empty
        // result from a cancelled request, opens nothing.
        if (requestCode == permissionRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent= new Intent(this,ListCallActivity.class);
            startActivity(intent);

            if (interstitialAd!=null)
                interstitialAd.show(this);
        }
    }


}
