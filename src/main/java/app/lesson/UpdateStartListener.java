/*
 * A dialog button callback that calls completeUpdate on the manager MainActivity.getUpdateManager
 * returns for the install-state listener's activity; the dialog and button passed in are not read.
 */
package app.lesson;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.jalnelor.figtreeaccess.MainActivity;

public final class UpdateStartListener implements MaterialDialog.SingleButtonCallback {

    public final MainActivity.InstallStateListener listener;

    public UpdateStartListener(MainActivity.InstallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(MaterialDialog dialogInterface, DialogAction which) {
        MainActivity.getUpdateManager(this.listener.activity).completeUpdate();
    }


}
