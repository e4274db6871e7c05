package chat;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class ReplyRunnable implements Runnable {
  public final ChatActivity activity;
  public final String name;

  public ReplyRunnable(ChatActivity activity, String name) {
    this.activity = activity;
    this.name = name;
  }

  @Override
  public void run() {
    // At count 3 the reply greets the user by name instead of using a canned entry.
    if (activity.messageCount == 3) {
      activity.messages.add(new ChatMessage(2, "Nice to meet you " + name + ", I am sophia , do you know me  ? \uD83D\uDE0A"));
    } else {
      // messageCount indexes cannedReplies directly, so the array must cover every count reached
      // here.
      activity.messages.add(new ChatMessage(2, activity.cannedReplies[activity.messageCount]));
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
