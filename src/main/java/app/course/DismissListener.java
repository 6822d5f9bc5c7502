package app.course;

/**
 * Dismisses the dialog whatever action was chosen.
 */
public final class DismissListener implements b.b.a.g_2.j_2 {
    @Override
    public void a(b.b.a.g_2 dialog, b.b.a.b_2 action) {
        dialog.dismiss();
    }
}
