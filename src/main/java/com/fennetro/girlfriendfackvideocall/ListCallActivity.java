/*
 * Shows the list of contacts that can be "called". The list holds three built-in entries backed by
 * bundled image and video resources, followed by every row read from the local database table.
 * Tapping an entry starts VideoCallActivity with that contact's fields as extras. populateContent
 * rebuilds the whole list and wires the views; onCreate runs it once, adds a banner ad and
 * registers a local "AddCall" receiver that reruns it, and onDestroy unregisters that receiver.
 * The click handler relies on adapter position i matching index i in callList.
 */
package com.fennetro.girlfriendfackvideocall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adapter.CallAdapter;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import database.DatabaseHelper;

import model.ContactItem;

import utils.AppState;
import utils.BannerAdListener;
import utils.FacebookInterstitialListener;

import java.util.ArrayList;

public class ListCallActivity extends Activity implements View.OnClickListener {
    public ImageView backButton;
    public ImageView addCallButton;
    /**
     * Raw list of ContactItem objects: the built-in entries sit at indexes 0 to 2, and database
     * rows follow in cursor order.
     */
    public ArrayList callList;
    public DatabaseHelper dbHelper;
    public TextView noDataView;
    public ListView listView;
    public RelativeLayout rootLayout;
    public RelativeLayout adContainer;

    public InterstitialAd interstitialAd;
    /**
     * Each broadcast reruns the full rebuild, including a new adapter and, while
     * AppState.interstitialPending is set, another interstitial load.
     */
    public BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            populateContent();
        }
    };

    /**
     * Reads the tapped entry by position from callList and forwards its name, number, image path,
     * video path and position as extras.
     */
    public final class ItemClickHandler implements AdapterView.OnItemClickListener {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            try {
                // Records the tapped position in the shared AppState as well as passing it as the
                // "position" extra.
                AppState.selectedPosition = i;
                Intent intent = new Intent(ListCallActivity.this, VideoCallActivity.class);
                intent.putExtra("name", ((ContactItem) ListCallActivity.this.callList.get(i)).name);
                intent.putExtra("number", ((ContactItem) ListCallActivity.this.callList.get(i)).number);
                intent.putExtra("path", ((ContactItem) ListCallActivity.this.callList.get(i)).imagePath);
                intent.putExtra("videoPath", ((ContactItem) ListCallActivity.this.callList.get(i)).videoPath);
                intent.putExtra("position", i);
                // setFlags replaces any flags already on the intent, so FLAG_ACTIVITY_NEW_TASK is
                // the only one set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ListCallActivity.this.startActivity(intent);
            } catch (Exception e) {
                Context applicationContext = ListCallActivity.this.getApplicationContext();
                Toast.makeText(applicationContext, "Please Select Medium Size Video and Image...", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_list_call_acrivity);

        // This local view is R.id.adView, cast to LinearLayout below; it is not the adContainer
        // field, which populateContent sets to R.id.rl_ad_view.
        View adContainer = findViewById(R.id.adView);
        BaseAdView bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));

        ((LinearLayout) adContainer).addView(bannerAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new BannerAdListener(this, adContainer));
        // The list is built before the receiver exists, so the first build never comes from a
        // broadcast.
        populateContent();
        // Registered through LocalBroadcastManager, so only in-process broadcasts with the action
        // "AddCall" reach callReceiver.
        IntentFilter intentFilter = new IntentFilter("AddCall");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.callReceiver, intentFilter);
    }

    public final void populateContent(){
        adContainer=findViewById(R.id.rl_ad_view);
        rootLayout=findViewById(R.id.rl_root);
        listView = (ListView) findViewById(R.id.listView1);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        backButton = (ImageView) findViewById(R.id.back);
        addCallButton = (ImageView) findViewById(R.id.iv_add_call);
        // The flag is set by MainActivity when its own interstitial fails to load; in that case a
        // Facebook interstitial is requested here, and this branch leaves both views' visibility
        // unchanged.
        if (AppState.interstitialPending) {
            interstitialAd=new InterstitialAd(this,getResources().getString(R.string.fb_interstitial_ad_id));
            FacebookInterstitialListener interstitialAdListener=new FacebookInterstitialListener(this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }else {
            adContainer.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
        }
        // A new helper is created on each rebuild; opening the writable database here also happens
        // again in the query below.
        dbHelper = new DatabaseHelper(this);
        dbHelper.getWritableDatabase();

        // The old list is emptied and then replaced by a fresh one, so entries never pile up
        // across rebuilds.
        if (this.callList != null) {
            this.callList.clear();
        }
        this.callList = new ArrayList();
        // The built-in entries store resource IDs turned into decimal strings as their image and
        // video paths, while database rows hold whatever the table stores; all three use the same
        // raw video.
        for (int i = 0; i < 3; i++) {
            ContactItem callItem = new ContactItem();
            if (i == 0) {
                callItem.name = "Gianna";
                callItem.number = "+1 989785XXXX";
                callItem.imagePath = String.valueOf(R.drawable.grils1);
                callItem.videoPath = String.valueOf(R.raw.g1);

            } else if (i == 1) {
                callItem.name = "Lillian";
                callItem.number = "+62 989791XXXX";
                callItem.imagePath = String.valueOf(R.drawable.grils2);
                callItem.videoPath = String.valueOf(R.raw.g1);

            } else if (i == 2) {
                callItem.name = "Arianna";
                callItem.number = "+90 989791XXXX";
                callItem.imagePath = String.valueOf(R.drawable.grils3);
                callItem.videoPath = String.valueOf(R.raw.g1);

            }

            callList.add(callItem);
        }
        // Contacts added by the user are stored in the database
        ArrayList contactList = new ArrayList();
        // Columns are read by index: 1 is name, 2 number, 3 image path, 4 video path, and column 0
        // is skipped. On an empty table moveToFirst returns false and no rows are added.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT  * FROM dbtable", null);
        if (cursor.moveToFirst()) {
            do {
                ContactItem contact = new ContactItem();
                contact.name = cursor.getString(1);
                contact.number = cursor.getString(2);
                contact.imagePath = cursor.getString(3);
                contact.videoPath = cursor.getString(4);
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Appending after the built-ins keeps them at positions 0 to 2 for the click handler.
        callList.addAll(contactList);



        listView.setAdapter(new CallAdapter(this, this.callList));
        listView.setOnItemClickListener(new ItemClickHandler());
        if (this.callList.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(this);
        addCallButton.setOnClickListener(this);
    }


    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Registered in onCreate, so a closed list no longer rebuilds on "AddCall".
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.callReceiver);
        super.onDestroy();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Added contacts show up here only after an "AddCall" broadcast or a new creation of this
        // activity, since nothing rebuilds the list on resume.
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.iv_add_call) {
            startActivity(new Intent(this, AddContactActivity.class));
        }
    }
}
