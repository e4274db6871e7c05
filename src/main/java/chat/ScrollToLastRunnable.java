package chat;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class ScrollToLastRunnable implements Runnable {
  public final ChatActivity activity;

  public ScrollToLastRunnable(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // a() minus one is the last position; an empty list gives -1.
    activity.recyclerView.c0(activity.chatAdapter.a() - 1);
  }
}
