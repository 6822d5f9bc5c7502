package app.download;

/**
 * Button handler that only cancels the dialog it belongs to.
 */
public final class CancelDownloadListener implements b.b.a.g_2.j_2 {
  @Override
  public void a(b.b.a.g_2 dialog, b.b.a.b_2 which) {
    dialog.cancel();
  }
}
