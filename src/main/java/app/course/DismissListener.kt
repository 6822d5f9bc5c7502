package app.course

/**
 * Closes the dialog, whichever action triggered it.
 */
class DismissListener : b.b.a.g_2.j_2 {
    override fun a(dialog: b.b.a.g_2, action: b.b.a.b_2) {
        dialog.dismiss()
    }
}
