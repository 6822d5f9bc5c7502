/*
 * Dialog button callback whose onClick ignores its arguments and does nothing for any button.
 */
package app.download;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class NoOpDialogListener implements MaterialDialog.SingleButtonCallback {
  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
  }
}
