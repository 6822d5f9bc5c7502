package app.download;

import com.jalnelor.figtreeaccess.Fragments.PastPaperViewerFragment;

/**
 * The past paper viewer's loading step: the fragment it loads into and the error message it
 * leaves (blank when none), which PdfViewConfigurer shows before it sets up the viewer.
 */
public final class PdfLoadTask {
  public final PastPaperViewerFragment fragment;
  public final kotlin.jvm.internal.Ref.ObjectRef<String> message = new kotlin.jvm.internal.Ref.ObjectRef<>();

  public PdfLoadTask(PastPaperViewerFragment fragment, String message) {
    this.fragment = fragment;
    this.message.element = message;
  }
}
