/*
 * Dialog button callback that cancels its dialog, whichever button action was pressed.
 */
package app.download;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CloseDialogListener implements MaterialDialog.SingleButtonCallback {
  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    dialog.cancel();
  }
}
