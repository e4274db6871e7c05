/*
 * Plays out an incoming call screen. onCreate saves the ringer mode and the ring and music
 * volumes, takes a proximity wake lock, posts an ongoing notification with id 1001, and starts the
 * default ringtone and a repeating vibration. Touching answer or decline schedules a runnable 300
 * ms later through the shared handler: answer opens CameraActivity with the caller extras and
 * finishes, while decline stops the sound and opens MainActivity. onDestroy undoes the onCreate
 * setup and posts a missed-call notification with id 1002 unless answered is set. onDestroy uses
 * the fields without null checks, so onCreate must have set them first.
 */
package com.fennetro.girlfriendfackvideocall;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import utils.NotificationHelper;

public class RingeToneActivity extends AppCompatActivity {

    public ImageView answerButton;

    public ImageView declineButton;

    public TextView statusView;

    public String callerName;

    public String callerNumber;

    public NotificationManager notificationManager;

    public Resources resources;

    public AudioManager audioManager;

    /**
     * Captured in onCreate along with the two volumes below, and written back in onDestroy.
     */
    public int savedRingerMode;

    public int savedRingVolume;

    public int savedMusicVolume;

    public Vibrator vibrator;

    public Ringtone ringtone;

    public PowerManager.WakeLock wakeLock;

    /**
     * Shared by both touch listeners; it holds only the most recently scheduled answer or decline
     * action.
     */
    public Handler handler;


    /**
     * Sent as the "call" extra to CameraActivity; this class only reads it.
     */
    public boolean incomingCall = true;

    /**
     * Set when answer runs, so onDestroy posts no missed-call notification for this call.
     */
    public boolean answered;

    public String videoPath;


    /**
     * Falls back to 0 when the launching intent has no "position" extra.
     */
    public int callPosition;

    /**
     * Swaps the ongoing notification (id 1001) for a missed-call notification (id 1002), unless the
     * call was answered. Then it releases the wake lock, restores the saved audio state and stops
     * the ringtone and vibration.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the ongoing notification first, so at most the missed-call one remains.
        this.notificationManager.cancel(1001);
        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        notificationBuilder.setContentTitle(this.callerName);
        notificationBuilder.setContentText(this.resources.getString(R.string.missed_call));
        if (Build.VERSION.SDK_INT >= 21) {
            NotificationHelper.setColor(notificationBuilder, Color.rgb(4, 137, 209));
        }
        notificationBuilder.setAutoCancel(true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android.cursor.dir/calls");
        // The intent targets the call log directory type; FLAG_CANCEL_CURRENT replaces any
        // existing PendingIntent with the same request code.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        if (!this.answered) {
            this.notificationManager.notify(1002, notificationBuilder.build());
        }
        // The lock is not reference counted, so this one release undoes the single acquire in
        // onCreate.
        this.wakeLock.release();
        this.audioManager.setRingerMode(this.savedRingerMode);
        this.audioManager.setStreamVolume(AudioManager.STREAM_RING, this.savedRingVolume, 0);
        this.vibrator.cancel();
        this.ringtone.stop();
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedMusicVolume, 0);
    }

    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ring_tone);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        TextView numberView = findViewById(R.id.phoneNumber);
        TextView nameView = findViewById(R.id.callerName);
        this.resources = getResources();
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // While this lock is held, the screen turns off when the proximity sensor is covered.
        this.wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Tag");
        this.savedRingerMode = this.audioManager.getRingerMode();
        this.savedRingVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        this.savedMusicVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.answerButton = (ImageView) findViewById(R.id.callActionAnswer);
        this.declineButton = (ImageView) findViewById(R.id.callActionDecline);
        this.statusView = (TextView) findViewById(R.id.callStatus);
        ((AnimationDrawable) ((ImageView) findViewById(R.id.ball)).getBackground()).start();
        this.callerName = getIntent().getStringExtra("name");
        this.callerNumber = getIntent().getStringExtra("number");
        nameView.setText(this.callerName);
        numberView.setText(this.callerNumber);
      // Kept only so it can be passed unchanged to CameraActivity on answer.
      this.videoPath = getIntent().getStringExtra("videoPath");
        this.callPosition = getIntent().getIntExtra("position", 0);
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();
        builder.setSmallIcon(R.drawable.call_icon);
        builder.setOngoing(true);
        builder.setContentTitle(this.callerName);
        if (Build.VERSION.SDK_INT >= 21) {
            NotificationHelper.setColor(builder, Color.rgb(4, 137, 209));
        }
        builder.setContentText(this.resources.getString(R.string.incoming_call));
        // The ongoing notification cannot be swiped away; onDestroy cancels it by the same id,
        // 1001.
        this.notificationManager.notify(1001, builder.build());
        this.answerButton.setOnTouchListener(new AnswerTouchListener());
        this.declineButton.setOnTouchListener(new DeclineTouchListener());
        this.statusView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.call_status_pulse));
        this.ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.ringtone.play();
        // The pattern starts with a 1 s wait, then alternates 1 s on and 1 s off. Repeat index 0
        // loops back to that first wait, so the cycle is off 1 s, on 1 s, off 1 s, on 1 s, off 2
        // s, until cancel.
        this.vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
    }

    public final class AnswerRunnable implements Runnable {
        public AnswerRunnable() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            Intent intent = new Intent(RingeToneActivity.this, CameraActivity.class);
            intent.putExtra("name", RingeToneActivity.this.callerName);
            intent.putExtra("number", RingeToneActivity.this.callerNumber);
            intent.putExtra("call", RingeToneActivity.this.incomingCall);
            intent.putExtra("position", RingeToneActivity.this.callPosition);
            intent.putExtra("videoPath", RingeToneActivity.this.videoPath);
            RingeToneActivity.this.startActivity(intent);
            // Set before finish so that the onDestroy this triggers skips the missed-call
            // notification.
            RingeToneActivity.this.answered = true;
            RingeToneActivity.this.finish();
        }
    }

    public final class AnswerTouchListener implements View.OnTouchListener {
        public AnswerTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Case 0 is ACTION_DOWN and case 1 is ACTION_UP; the action is scheduled on press,
                // not on release.
                case 0:
                    Animation translateAnimation = new TranslateAnimation(0.0f, 200.0f, 0.0f, 0.0f);
                    translateAnimation.setDuration(1000);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    // A newer touch replaces the action still pending from an earlier one.
                    if (RingeToneActivity.this.handler != null) {
                        RingeToneActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                  RingeToneActivity.this.handler = new Handler();
                    // Runs 300 ms after the press unless a later touch on either button clears it
                    // first.
                    RingeToneActivity.this.handler.postDelayed(new AnswerRunnable(), 300);
                    return true;
                case 1:
                    return true;
                default:
                    // Any other action, such as a move, is not consumed.
                    return false;
            }
        }
    }

    public final class DeclineRunnable implements Runnable {
        public DeclineRunnable() {
        }

        @Override
        public void run() {
            // This stops the sound right away but does not finish the activity, and answered stays
            // false, so destroying this screen later still posts the missed-call notification.
            RingeToneActivity.this.vibrator.cancel();
            RingeToneActivity.this.ringtone.stop();
            RingeToneActivity.this.startActivity(new Intent(RingeToneActivity.this, MainActivity.class));
        }
    }

    public final class DeclineTouchListener implements View.OnTouchListener {
        public DeclineTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case 0:
                    Animation translateAnimation = new TranslateAnimation(0.0f, -200.0f, 0.0f, 0.0f);
                    translateAnimation.setDuration(1000);
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    // A newer touch replaces the action still pending from an earlier one.
                    if (RingeToneActivity.this.handler != null) {
                        RingeToneActivity.this.handler.removeCallbacksAndMessages(null);
                    }
                  RingeToneActivity.this.handler = new Handler();
                    // Same scheduling as answer: the last touch on either button within 300 ms
                    // decides which action runs.
                    RingeToneActivity.this.handler.postDelayed(new DeclineRunnable(), 300);
                    return true;
                case 1:
                    return true;
                default:
                    return false;
            }
        }
    }
}
