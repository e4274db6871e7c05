/*
 * Follows a scheduled fake call from setup to end under Robolectric. VideoCallActivity's seek bar
 * picks a delay, and its button saves the caller to shared preferences and sets an RTC_WAKEUP
 * alarm. Firing the alarm starts RingeToneActivity, whose answer button leads to CameraActivity.
 * Its decline button leads back to MainActivity and leaves a missed-call notification. Other
 * checks cover restoring the ringer mode and stream volumes, and how CameraActivity builds its
 * video URI.
 */
package com.fennetro.girlfriendfackvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScheduledCallTest {
    /**
     * A built-in caller's video in its stored form, a raw resource id as a decimal string.
     */
    private static final String VIDEO = String.valueOf(R.raw.g1);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can restore the JVM-wide default zone that setUp changes.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A zone where it is now 14:xx, so treating the hour as a 12-hour value would slip the alarm.
        long hourOfDay = System.currentTimeMillis() / 3_600_000 % 24;
        // The first value is the UTC hour of day, and the offset is in milliseconds. At 09:xx UTC,
        // for example, the offset is (14 - 9 + 24) % 24 = 5 hours, so local time reads 14:xx.
        TimeZone.setDefault(new SimpleTimeZone((int) ((14 - hourOfDay + 24) % 24 * 3_600_000), "PM"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * Builds the extras the screens here read: name, number, videoPath and position 0.
     */
    private static Intent caller(Class<?> activity, String videoPath) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("name", "Anna")
                .putExtra("number", "555-0100").putExtra("videoPath", videoPath).putExtra("position", 0);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void scheduledCallRingsAfterChosenSeconds() throws Exception {
        // Position 0 is a built-in caller, matching the position extra passed below.
        utils.AppState.selectedPosition = 0;
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class,
                caller(VideoCallActivity.class, VIDEO).putExtra("path", "")).setup().get();
        View seekBar = activity.findViewById(R.id.seekBar1);
        // Given an explicit 200 by 200 size, so the tap at x 0 lands on a known spot; the seconds
        // label then reads 75.
        seekBar.layout(0, 0, 200, 200);
        touch(seekBar, MotionEvent.ACTION_DOWN, 0, 100);
        touch(seekBar, MotionEvent.ACTION_UP, 0, 100);
        assertEquals("75", ((TextView) activity.findViewById(R.id.sec)).getText().toString());

        activity.findViewById(R.id.videoCall).performClick();
        // The caller is saved under a preferences file named after the package.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        assertEquals("Anna", prefs.getString("name", null));
        assertEquals("555-0100", prefs.getString("number", null));
        assertEquals(VIDEO, prefs.getString("video", null));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The window from 14 s to 76 s holds the chosen 75 s with a second of slack. With local
        // time at 14:xx, an alarm placed from a 12-hour reading of the hour lands hours off and
        // falls outside it.
        long delay = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue("alarm in " + delay + " ms", delay > 14_000 && delay <= 76_000);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        // Setting the call closes this screen and sends the user to the home screen.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Sending the PendingIntent by hand stands in for the alarm going off, and idling lets
        // what it starts run.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The ringing screen is started from the application context, so it is read from the
        // application's shadow.
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(RingeToneActivity.class.getName(), ringing.getComponent().getClassName());
        assertEquals("Anna", ringing.getStringExtra("name"));
        assertEquals("555-0100", ringing.getStringExtra("number"));
        assertEquals(VIDEO, ringing.getStringExtra("videoPath"));
    }

    @Test
    public void answeringOpensVideoCallAndRestoresAudio() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Known starting values, vibrate with volumes 4 and 6 on streams 2 and 3, that the ringing
        // screen must put back.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(2, 4, 0);
        audio.setStreamVolume(3, 6, 0);
        ActivityController<RingeToneActivity> controller =
                Robolectric.buildActivity(RingeToneActivity.class, caller(RingeToneActivity.class, VIDEO)).setup();
        RingeToneActivity activity = controller.get();
        // The ringing changes them; destroying the screen must put the earlier values back.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(2, 1, 0);
        audio.setStreamVolume(3, 2, 0);

        // Only a touch-down is sent, and the 300 ms idle lets work posted from the touch run
        // before the started intent is read.
        touch(activity.findViewById(R.id.callActionAnswer), MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Anna", call.getStringExtra("name"));
        assertEquals("555-0100", call.getStringExtra("number"));
        assertEquals(VIDEO, call.getStringExtra("videoPath"));
        // On top of the caller's extras, the answered call carries call set to true.
        assertTrue(call.getBooleanExtra("call", false));
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once an answered call's screen is torn down, no notification with either id remains.
        assertNull(shadowOf(notifications).getNotification(1001));
        assertNull(shadowOf(notifications).getNotification(1002));
        // These are the values set before the screen opened, not the ones set during ringing.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(4, audio.getStreamVolume(2));
        assertEquals(6, audio.getStreamVolume(3));
    }

    @Test
    public void decliningReturnsToMainScreenAndLeavesAMissedCall() {
        ActivityController<RingeToneActivity> controller =
                Robolectric.buildActivity(RingeToneActivity.class, caller(RingeToneActivity.class, VIDEO)).setup();
        RingeToneActivity activity = controller.get();
        // Decline, like answer, reacts to a single touch-down event.
        touch(activity.findViewById(R.id.callActionDecline), MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        // After a decline, notification 1002 holds the missed call, titled with the caller's name.
        Notification missed = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1002);
        assertEquals("Anna", missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Missed video call", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void videoCallPlaysCallersVideoAndEnds() {
        String uri = "content://media/external/video/media/7";
        // A saved caller's content URI reaches the VideoView unchanged.
        CameraActivity saved = Robolectric.buildActivity(CameraActivity.class, caller(CameraActivity.class, uri)).setup().get();
        assertEquals(uri, shadowOf((VideoView) saved.findViewById(R.id.video_view)).getVideoURIString());

        CameraActivity builtIn = Robolectric.buildActivity(CameraActivity.class,
                caller(CameraActivity.class, String.valueOf(R.raw.g2))).setup().get();
        // A numeric path becomes an android.resource URI built with the package name.
        assertEquals("android.resource://com.fennetro.girlfriendfackvideocall/" + R.raw.g2,
                shadowOf((VideoView) builtIn.findViewById(R.id.video_view)).getVideoURIString());
        builtIn.findViewById(R.id.end_call).performClick();
        assertTrue(builtIn.isFinishing());
    }
}
