package chat;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class ReplyRunnable implements Runnable {
  public final ChatActivity activity;
  public final String name;
  // The count when the message was sent, so a later send before this reply runs doesn't change it.
  public final int count;

  public ReplyRunnable(ChatActivity activity, String name) {
    this.activity = activity;
    this.name = name;
    this.count = activity.messageCount;
  }

  @Override
  public void run() {
    // At count 3 the reply greets the user by name instead of using a canned entry.
    if (count == 3) {
      activity.messages.add(new ChatMessage(2, "Nice to meet you " + name + ", I am sophia , do you know me  ? \uD83D\uDE0A"));
    } else {
      // count indexes cannedReplies directly; replies are only posted for counts 1 to 15.
      activity.messages.add(new ChatMessage(2, activity.cannedReplies[count]));
    }
    activity.chatAdapter.notifyDataSetChanged();
    activity.player.start();

    // Scroll to last
    activity.recyclerView.post(new Runnable() {
      @Override
      public void run() {
        activity.recyclerView.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
      }
    });
  }
}
