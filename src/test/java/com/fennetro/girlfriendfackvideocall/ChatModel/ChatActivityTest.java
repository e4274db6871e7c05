/*
 * Exercises ChatActivity's scripted conversation under Robolectric. Each sent text is answered
 * after a delay with the next entry of cannedReplies, and the fourth reply greets the third sent
 * text by name. A sixteenth send raises a rating dialog, and the refresh button restarts the chat.
 * Other tests cover the call button and the interstitial fallback. Messages are read back as
 * type:text lines, with 1 for sent and 2 for replies.
 */
package com.fennetro.girlfriendfackvideocall.ChatModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.fennetro.girlfriendfackvideocall.CameraActivity;
import com.fennetro.girlfriendfackvideocall.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import chat.ChatMessage;
import utils.AppState;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ChatActivity activity;

    @Before
    public void setUp() {
        // Host set-up: Robolectric's MediaPlayer needs to be told how long the reply sound is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Resets shared static state, so a pending interstitial left by another test cannot change
        // how the chat starts.
        AppState.interstitialPending = false;
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
    }

    private void send(String text) {
        sendNow(text);
        // 500 ms of main-looper time lets the delayed reply arrive before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void sendNow(String text) {
        ((EditText) activity.findViewById(R.id.txt_view_msg_txt)).setText(text);
        activity.findViewById(R.id.send_msg_txt).performClick();
    }

    private String texts() {
        StringBuilder all = new StringBuilder();
        for (ChatMessage message : activity.messages) {
            all.append(message.type).append(':').append(message.text).append('\n');
        }
        return all.toString();
    }

    private void answer(String button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(button, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSendIsAnsweredAndTheFourthReplyGreetsByName() {
        send("hi");
        send("fine");
        send("Tom");
        // The expected text starts with the reply already shown on open, then alternates sent
        // texts and replies.
        assertEquals("2:" + activity.cannedReplies[0] + "\n1:hi\n2:" + activity.cannedReplies[1]
                + "\n1:fine\n2:" + activity.cannedReplies[2] + "\n1:Tom\n2:Nice to meet you Tom, I am sophia , do you know me  ? \uD83D\uDE0A\n", texts());
        assertEquals(7, activity.recyclerView.getAdapter().getItemCount());
        ShadowToast.reset();
        send("");
        assertEquals("Empty Message", ShadowToast.getTextOfLatestToast());
        assertEquals(7, activity.messages.size());
    }

    @Test
    public void theSixteenthSendAsksForARatingAndReplayRestarts() {
        for (int i = 1; i <= 15; i++) {
            send("m" + i);
        }
        // 31 messages: the opening reply, plus 15 sent texts and 15 replies.
        assertEquals(31, activity.messages.size());
        send("m16");
        // The sixteenth text is not added; the rating dialog appears instead.
        assertEquals(31, activity.messages.size());
        answer("Rate us");
        Intent market = shadowOf(activity).getNextStartedActivity();
        // Rating opens the store page for this app's package.
        assertEquals("market://details?id=com.fennetro.girlfriendfackvideocall", market.getDataString());

        activity.findViewById(R.id.img_chat_refresh).performClick();
        answer("Yes");
        // After confirming, only the opening reply remains and counting starts over, so one more
        // send gives 3 messages.
        assertEquals("2:" + activity.cannedReplies[0] + "\n", texts());
        send("again");
        assertEquals(3, activity.messages.size());
    }

    @Test
    public void quickSendsEachGetTheirOwnReply() {
        // sendNow does not wait, so the second text arrives before the first reply; both replies
        // still come, in order.
        sendNow("a");
        send("b");
        assertEquals("2:" + activity.cannedReplies[0] + "\n1:a\n1:b\n2:" + activity.cannedReplies[1]
                + "\n2:" + activity.cannedReplies[2] + "\n", texts());
        for (int i = 3; i <= 14; i++) {
            send("m" + i);
        }
        // The sixteenth send comes while the fifteenth reply is still pending.
        sendNow("m15");
        send("m16");
        // Index 30 is the reply to the fifteenth text: the sixteenth text was not added, yet the
        // pending reply still arrived while the dialog was showing.
        assertEquals(activity.cannedReplies[15], activity.messages.get(30).text);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void callButtonOpensTheVideoCallWithSofiyasVideo() {
        activity.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), call.getComponent().getClassName());
        // The chat's call passes a raw resource id as a decimal string, the built-in form that
        // CameraActivity plays through android.resource.
        assertEquals(String.valueOf(R.raw.g2), call.getStringExtra("videoPath"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInterstitialErrorLeavesTheChatShown() {
        AppState.interstitialPending = true;
        ChatActivity withAd = Robolectric.buildActivity(ChatActivity.class).setup().get();
        // Polls in 100 ms steps, up to 5 s in all, until the interstitial's error handling makes
        // the chat visible.
        for (int i = 0; i < 50 && withAd.rootLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, withAd.rootLayout.getVisibility());
        assertEquals(View.GONE, withAd.adContainer.getVisibility());
    }
}
