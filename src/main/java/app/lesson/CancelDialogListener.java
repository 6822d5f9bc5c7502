/*
 * Cancels the dialog whose button was clicked, whichever button it was; having no state, the
 * single INSTANCE can be shared by every dialog.
 */
package app.lesson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class CancelDialogListener implements MaterialDialog.SingleButtonCallback {

    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.cancel();
    }

}
