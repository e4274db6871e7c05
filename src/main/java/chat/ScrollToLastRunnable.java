package chat;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class ScrollToLastRunnable implements Runnable {
  public final ChatActivity activity;

  public ScrollToLastRunnable(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // getItemCount() minus one is the last position; an empty list gives -1.
    activity.recyclerView.scrollToPosition(activity.chatAdapter.getItemCount() - 1);
  }
}
