package app.course;

/**
 * Only redraws every row; nothing is removed from the adapter's list.
 */
public final class ClearListener implements b.b.a.g_2.j_2 {
    public final FileSizeSetter adapter;

    @Override
    public void a(b.b.a.g_2 dialog, b.b.a.b_2 action) {
        this.adapter.notifyDataSetChanged();
    }

    public ClearListener(FileSizeSetter adapter) {
        this.adapter = adapter;
    }
}
