/*
 * Runs a scripted chat screen seeded with the first entry of cannedReplies. Each non-empty message
 * the user sends is appended, the list scrolls, and a ReplyRunnable carrying the text is scheduled
 * half a second later. messageCount counts sends. When it reaches the number of canned replies, a
 * rating dialog is shown instead of the message, and limitReached turns every later send into a
 * click on the refresh button's replay prompt. The call button opens CameraActivity with the video
 * of the single contact built in onCreate, and an interstitial ad is loaded only when
 * AppState.interstitialPending is set.
 */
package com.fennetro.girlfriendfackvideocall.ChatModel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.ContactItem;
import utils.AppState;

import com.facebook.ads.InterstitialAd;
import com.fennetro.girlfriendfackvideocall.CameraActivity;
import com.fennetro.girlfriendfackvideocall.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import chat.ChatAdapter;
import chat.ChatMessage;
import chat.InterstitialAdListener;
import chat.ClearChatListener;
import chat.DismissDialogListener;
import chat.OpenStoreListener;
import chat.ReplyRunnable;
import chat.ScrollToLastRunnable;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView refreshButton;
    public ImageView callButton;
    public RecyclerView recyclerView;
    public ChatAdapter chatAdapter;
    public EditText messageInput;
    public FloatingActionButton sendButton;
    public ArrayList<ChatMessage> messages;
    public ArrayList contacts;
    public MediaPlayer player;
    public RelativeLayout adContainer;
    public RelativeLayout rootLayout;
    /**
     * Becomes true when the rating dialog is shown; nothing in this class sets it back to false.
     */
    public boolean limitReached = false;
    /**
     * Incremented on every non-empty send, including sends after the limit, so it keeps growing
     * past cannedReplyCount.
     */
    public int messageCount = 0;
    public InterstitialAd interstitialAd;


    /**
     * Index 0 is shown on create; the fourth entry holds two %s placeholders that this class never
     * fills.
     */
    public String[] cannedReplies = new String[]{
            "Hello,... ! ☺",
            "How are you?",
            "What's your name 😍 😍 ?",
            "Nice to meet you %s, I am %s , do you know me ? 😊",
            "How old are you 😊 ?",
            "Where are you from?",
            "Oh ho ho ho ho fantastic ☺ ☺",
            "Are you love me 😍 😍 ?",
            "Now tell me what do you want for me ? 😍 ☺",
            "You are really nice person ❤ 😍",
            "You are meet me today?",
            "Say it again ? ☺ 😍 😍 ",
            "Oh Okay, Got it ? 💖 😍",
            "I will see you soon ☺ 😍",
            "Do you Like this Application ?💖 😍",
            "Rate your experience and leave a comment. ☺ 😍 😍 \" ☺ 😍 😍",

    };
    /**
     * Sixteen entries, so sends 1 to 15 are posted, the 16th opens the rating dialog and is
     * dropped, and the 17th onward trigger the replay prompt.
     */
    public int cannedReplyCount = cannedReplies.length;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.img_chat_refresh:
                // Confirming hands this activity to ClearChatListener; declining only dismisses
                // the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).create();

                dialog.setMessage("Do you want to Replay Chat ?");
                dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                        "Yes", new ClearChatListener(this));

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                        "No", new DismissDialogListener());

                dialog.show();
                break;
            case R.id.img_call:
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("position", 0);

                // Relies on onCreate having added exactly one contact, so index 0 always exists.
                intent.putExtra("videoPath", ((ContactItem) this.contacts.get(0)).videoPath);

                // CLEAR_TOP removes activities above an existing CameraActivity, and finish closes
                // the chat, so returning from the call does not come back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
            case R.id.send_msg_txt:
                String message = this.messageInput.getText().toString();
                // Only a zero-length string is rejected; text made only of spaces is still sent.
                if (message.isEmpty()) {
                    Toast.makeText(ChatActivity.this, "Empty Message", Toast.LENGTH_SHORT).show();
                    break;
                }
                messageCount++;
                // Checked before limitReached, so the dialog appears exactly once, on the send
                // that makes the count equal the reply count.
                if (messageCount == cannedReplyCount) {
                    limitReached = true;
                    AlertDialog dialog2 = new AlertDialog.Builder(this).create();
                    dialog2.setMessage("Rate your experience and leave a comment.");
                    dialog2.setButton(AlertDialog.BUTTON_POSITIVE,
                            "Rate us", new OpenStoreListener(this));
                    dialog2.setButton(AlertDialog.BUTTON_NEGATIVE,
                            "Later", new DismissDialogListener());
                    dialog2.show();
                    break;
                } else if (!limitReached) {
                    this.messages.add(new ChatMessage(1, message));
                    this.messageInput.setText("");
                    this.chatAdapter.notifyDataSetChanged();
                    // Posting to the RecyclerView defers the runnable until after the queued data
                    // change is processed.
                    this.recyclerView.post(new ScrollToLastRunnable(this));
                    // The Handler binds to the main looper because onClick runs on the UI thread,
                    // so the reply runnable also runs there after 500 ms.
                    new Handler().postDelayed(new ReplyRunnable(this, message), 500);
                    break;
                } else {
                    // Reopens the same Yes/No replay dialog that the refresh icon shows.
                    refreshButton.performClick();
                }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chat_call_layout);
        this.adContainer = (RelativeLayout) findViewById(R.id.rl_ad_view);
        this.rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.messageInput = (EditText) findViewById(R.id.txt_view_msg_txt);
        this.sendButton = (FloatingActionButton) findViewById(R.id.send_msg_txt);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.refreshButton = (ImageView) findViewById(R.id.img_chat_refresh);
        this.callButton = (ImageView) findViewById(R.id.img_call);


        this.backButton.setOnClickListener(this);
        this.refreshButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.callButton.setOnClickListener(this);
        // In the ad branch, the container and root visibility are left as inflated, and the
        // listener receives this activity.
        if (AppState.interstitialPending) {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_id));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener(this);
            this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            this.adContainer.setVisibility(View.GONE);
            this.rootLayout.setVisibility(View.VISIBLE);
        }

        if (this.contacts != null) {
            this.contacts.clear();
        }
        this.contacts = new ArrayList();

        ContactItem contactItem = new ContactItem();
        contactItem.name = "Sofiya";
        contactItem.number = "+00 00000000XX";

        // Resource ids are stored as decimal strings, so consumers must parse them back to ints.
        contactItem.imagePath = String.valueOf(R.drawable.grils2);
        contactItem.videoPath = String.valueOf(R.raw.g2);
        this.contacts.add(contactItem);


        // Created but not started here.
        this.player = MediaPlayer.create(this, R.raw.ring_msg);

        this.messages = new ArrayList();

        // messageCount is still 0 at this point, so the chat opens with the first canned reply.
        this.messages.add(new ChatMessage(2, this.cannedReplies[this.messageCount]));
        this.chatAdapter = new ChatAdapter(this, this.messages);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.chatAdapter);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final void onDestroy() {
        // Releases the ad only if one was created, which happens only when an interstitial was
        // pending.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
