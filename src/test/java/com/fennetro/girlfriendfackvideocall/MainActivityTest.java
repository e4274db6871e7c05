/*
 * Checks MainActivity's home cards under Robolectric. Each card either starts an activity or opens
 * a store, developer or share intent, and the list card first asks for the camera permission. The
 * interstitial load cycle sets AppState.interstitialPending when a load fails. click presses a
 * view and returns the next started intent, or null if none was started.
 */
package com.fennetro.girlfriendfackvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.AppState;
import utils.FullScreenCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STORE_LINK = "play.google.com/store/apps/details?id=com.fennetro.girlfriendfackvideocall";
    private MainActivity activity;

    @Before
    public void setUp() {
        // Static state carries over between tests, so it is cleared before each activity is built.
        AppState.interstitialPending = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardsStartWhatTheySay() {
        assertEquals(AddContactActivity.class.getName(), click(R.id.ca_add).getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), click(R.id.cv_chat).getComponent().getClassName());
        Intent rate = click(R.id.cv_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate card opens, over https, the same store page that the share text ends with.
        assertEquals("https://" + STORE_LINK, rate.getDataString());
        Intent more = click(R.id.cv_moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent chooser = click(R.id.cv_shareapp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Fake Video Call") && text.endsWith(STORE_LINK));
    }

    @Test
    public void listOpensOnlyOnceCameraIsGranted() {
        // The list card does not start the list directly; it only starts the permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.cv_list).getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // A denied result and an empty result must both start nothing; only a grant opens the
        // list.
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(activity.permissionRequestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ListCallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedInterstitialLoadIsPendingAndAClosedAdLoadsTheNext() {
        // Idling runs the load started on create. Under Robolectric it fails, which sets
        // interstitialPending and leaves interstitialAd null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppState.interstitialPending);
        assertNull(activity.interstitialAd);
        // Cleared by hand, so the next assert passes only if the reload from the dismiss callback
        // fails again and sets the flag.
        AppState.interstitialPending = false;
        new FullScreenCallback(activity).onAdDismissedFullScreenContent();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppState.interstitialPending);
    }
}
