/*
 * Shows the contact passed in the starting intent and lets the user pick a delay on a circular
 * seek bar, whose value is mirrored as text in secondsView. Pressing video call saves name, number
 * and video path to the package-named preferences, which is where MyBroadcastReceiver reads them.
 * It then sets an RTC_WAKEUP alarm that broadcasts to that receiver after the chosen seconds,
 * sends the user to the home screen and finishes. Delete removes the matching dbtable row and
 * announces "AddCall" locally before closing. The date, hour and minute used for the alarm are
 * captured once in onCreate and reused at click time.
 */
package com.fennetro.girlfriendfackvideocall;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fennetro.girlfriendfackvideocall.BroadCast.MyBroadcastReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import de.hdodenhof.circleimageview.CircleImageView;

import database.DatabaseHelper;

import utils.AppState;
import utils.BannerAdListener;

import java.util.Calendar;

public class VideoCallActivity extends AppCompatActivity implements View.OnClickListener {
    public String contactName;
    public String contactNumber;
    public DatabaseHelper db;
    /**
     * Always true here; it is sent as the "call" extra.
     */
    public boolean calltimer = true;
    /**
     * day, month, year, hour and minute are set in onCreate from the clock and read back when the
     * alarm time is built.
     */
    public int day;
    public TextView numberView;
    public ImageView backButton;
    public TextView secondsView;
    public int hour;
    public int minute;
    public int month;
    public TextView nameView;
    public int year;
    public String imagePath;
    public TextView videoCallButton;
    public CircleImageView userImage;
    public int position;
    public String videoPath;


    /**
     * Registered on the seek bar in onCreate; the chosen value becomes the seconds shown in sec.
     */
    public final class SeekBarListener implements HoloCircleSeekBar.OnCircleSeekBarChangeListener {
        @Override
        public void onProgressChanged(HoloCircleSeekBar seekBar, int progress, boolean fromUser) {
            // Runs for both user drags and programmatic changes, since fromUser is ignored.
            secondsView.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(HoloCircleSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(HoloCircleSeekBar seekBar) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Closes only this activity, the same end state that back and delete reach in onClick.
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back skips both branches and reaches finish; delete runs the SQL and then finishes.
        // Video call finishes inside its own branch and returns, and any other id returns without
        // finishing.
        if (id != R.id.back) {
            if (id != R.id.delete) {
                if (id == R.id.videoCall) {
                    // Stored in preferences because MyBroadcastReceiver reads name, number and
                    // video from there rather than from the alarm intent's extras.
                    SharedPreferences.Editor edit = getSharedPreferences(getPackageName(), 0).edit();
                    edit.putString("name", this.contactName);

                    edit.putString("number", this.contactNumber);
                    edit.putString("video", this.videoPath);


                    edit.apply();
                    edit.commit();
                    // Reads back the seek bar's last progress; parseInt throws
                    // NumberFormatException if the text is not an integer.
                    int seconds = Integer.parseInt(this.secondsView.getText().toString());
                    Intent intent = new Intent(this, MyBroadcastReceiver.class);

                    intent.putExtra("name", this.contactName);
                    intent.putExtra("number", this.contactNumber);
                    intent.putExtra("call", this.calltimer);
                    intent.putExtra("position", this.position);
                    intent.putExtra("videoPath", this.videoPath);


                    // The date and time fields come from the values captured in onCreate, with the
                    // current clock's seconds; the alarm fires that many seconds after that moment.
                    // AlarmManager fires at once for a time already passed.
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(System.currentTimeMillis());
                    instance.set(Calendar.HOUR_OF_DAY, this.hour);
                    instance.set(Calendar.MINUTE, this.minute);
                    instance.set(Calendar.MONTH, this.month);
                    instance.set(Calendar.YEAR, this.year);
                    instance.set(Calendar.DAY_OF_MONTH, this.day);
                    // Only seconds and milliseconds keep the current clock. For example, a screen
                    // opened at 10:15 and pressed at 10:15:40 with 30 selected gives 10:15:40 plus
                    // 30, so the alarm is set for 10:16:10.
                    instance.add(Calendar.SECOND, seconds);

                    ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, instance.getTimeInMillis(), PendingIntent.getBroadcast(this, 0, intent, 0));
                    // Shows the delay exactly as the seconds text reads, not a computed time.
                    Toast.makeText(this, "your call schedule set Call With " + this.secondsView.getText().toString() + " seconds successfully your app minimize ", Toast.LENGTH_LONG).show();

                    // Minimise the app by going to the home screen
                    Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                    homeIntent.addCategory(Intent.CATEGORY_HOME);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                    finish();
                }
                return;
            } else {
                // The parameters are bound, so name and number values are never spliced into the
                // SQL; only rows matching both columns are removed.
                this.db.database.execSQL("DELETE FROM dbtable WHERE number= ? AND name= ?", new Object[]{this.contactNumber, this.contactName});
                // Only receivers registered with LocalBroadcastManager in this process can receive
                // this action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("AddCall"));
            }
        }
        finish();
    }


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_call);

        // The banner is built in code and added to this container, which must be a LinearLayout
        // for the cast to succeed.
        final View viewById = findViewById(R.id.adView);

        BaseAdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
        ((LinearLayout) viewById).addView(mAdView);

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new BannerAdListener(this, viewById));


        this.db = new DatabaseHelper(this);
        this.db.getWritableDatabase();
        this.contactName = getIntent().getStringExtra("name");

        this.contactNumber = getIntent().getStringExtra("number");
        this.imagePath = getIntent().getStringExtra("path");

        // Defaults to 0 when the starting intent carries no position and is forwarded unchanged to
        // the alarm intent.
        this.position = getIntent().getIntExtra("position", 0);
        this.videoPath = getIntent().getStringExtra("videoPath");

        this.userImage = (CircleImageView) findViewById(R.id.user);
        this.videoCallButton = (TextView) findViewById(R.id.videoCall);
        this.nameView = (TextView) findViewById(R.id.sname);
        this.numberView = (TextView) findViewById(R.id.snumber);
        this.secondsView = (TextView) findViewById(R.id.sec);
        this.backButton = (ImageView) findViewById(R.id.back);
        ImageView imageView = (ImageView) findViewById(R.id.delete);
        final HoloCircleSeekBar holoCircleSeekBar = (HoloCircleSeekBar) findViewById(R.id.seekBar1);

        imageView.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.videoCallButton.setOnClickListener(this);

        // Positions 0 to 2 use bundled drawables; any other value loads the image from the "path"
        // extra as a URI.
        if (AppState.selectedPosition == 0) {
            this.userImage.setImageResource(R.drawable.grils1);
        } else if (AppState.selectedPosition == 1) {
            this.userImage.setImageResource(R.drawable.grils2);
        } else if (AppState.selectedPosition == 2) {
            this.userImage.setImageResource(R.drawable.grils3);
        } else {

            this.userImage.setImageURI(Uri.parse(this.imagePath));

        }

        this.nameView.setText(this.contactName);
        // A single snapshot taken at screen creation; onClick does not reread the clock's date,
        // hour or minute.
        Calendar instance = Calendar.getInstance();
        this.day = instance.get(Calendar.DAY_OF_MONTH);
        this.month = instance.get(Calendar.MONTH);
        this.year = instance.get(Calendar.YEAR);

        this.hour = instance.get(Calendar.HOUR_OF_DAY);
        this.minute = instance.get(Calendar.MINUTE);
        this.numberView.setText(this.contactNumber);
        // Registered last, after secondsView is bound, because the listener writes into it on
        // every change.
        holoCircleSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }
}
