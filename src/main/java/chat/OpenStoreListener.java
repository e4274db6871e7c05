/*
 * Dialog handler that opens the app's own store listing through a market: URI built from its
 * package name, and shows a short toast instead when no app can handle that intent.
 */
package chat;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fennetro.girlfriendfackvideocall.ChatModel.ChatActivity;

public final class OpenStoreListener implements DialogInterface.OnClickListener {
  public final ChatActivity activity;

  public OpenStoreListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    marketIntent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
    try {
      // startActivity throws ActivityNotFoundException when no installed app resolves the market
      // scheme.
      activity.startActivity(marketIntent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(activity, "No store app found", Toast.LENGTH_SHORT).show();
    }
  }
}
