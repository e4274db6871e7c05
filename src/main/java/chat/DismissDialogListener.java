/*
 * Dialog button handler that does nothing but close the dialog it was clicked in.
 */
package chat;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public DismissDialogListener() {
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
