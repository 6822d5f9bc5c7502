package app.admin.content.data;

import dialog.list.b_2;
import dialog.list.g_2;

public final class DismissDialogListener implements g_2.j_2 {
    @Override
    public void a(g_2 dialog, b_2 which) {
        dialog.dismiss();
    }
}
