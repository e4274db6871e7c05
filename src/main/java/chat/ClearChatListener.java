/*
 * Dialog click handler that resets the chat activity's conversation to a single opening canned
 * reply and clears its limit flag.
 */
package chat;

import android.content.DialogInterface;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class ClearChatListener implements DialogInterface.OnClickListener {
  public final ChatActivity activity;

  public ClearChatListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.messageCount = 0;
    activity.messages.clear();
    // messageCount was reset just above, so this seeds the list with cannedReplies[0].
    activity.messages.add(new ChatMessage(2, activity.cannedReplies[activity.messageCount]));
    activity.chatAdapter.notifyDataSetChanged();
    activity.limitReached = false;

  }
}
