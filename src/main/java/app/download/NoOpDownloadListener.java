package app.download;

/**
 * Dialog listener that does nothing when its button is pressed.
 */
public final class NoOpDownloadListener implements b.b.a.g_2.j_2 {
  @Override
  public void a(b.b.a.g_2 dialog, b.b.a.b_2 which) {
  }
}
