package app.lesson;

import dialog.list.b_2;
import dialog.list.g_2;

public final class CancelDialogListener implements g_2.j_2 {

    /**
     * Stateless, so one shared instance serves every dialog. It only cancels.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void a(g_2 downloadPermissionDialog, b_2 which) {
        downloadPermissionDialog.cancel();
    }

}
