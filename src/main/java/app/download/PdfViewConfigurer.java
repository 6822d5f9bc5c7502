/*
 * Shows a loaded PDF inside a PastPaperViewerFragment. If the PdfLoadTask's message is not blank,
 * it toasts that message first. It then looks up the fragment's error container and PDFView from
 * rootView if needed, hides the error container and shows the viewer. Finally it loads
 * fragment.tempFile from page 0 with vertical swiping. The second constructor builds a PdfLoadTask
 * from a fragment and message and delegates to the first.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalnelor.figtreeaccess.Fragments.PastPaperViewerFragment;
import com.jalnelor.figtreeaccess.R;
import com.github.barteksc.pdfviewer.PDFView;
import kotlin.jvm.internal.Intrinsics;

public final class PdfViewConfigurer extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PastPaperViewerFragment, kotlin.Unit> {
  public final PdfLoadTask owner;

  public PdfViewConfigurer(final PdfLoadTask owner) {
    super(1);
    this.owner = owner;
  }

  /** PastPaperViewerFragment's call: the fragment and the message its loading left. */
  public PdfViewConfigurer(PastPaperViewerFragment fragment, String message) {
    this(new PdfLoadTask(fragment, message));
  }

  @Override
  public kotlin.Unit invoke(PastPaperViewerFragment fragment) {
    show(fragment);
    return kotlin.Unit.INSTANCE;
  }

  public Object show(Object obj) {
    // The argument is only null-checked; every view comes from owner.fragment.
    final PastPaperViewerFragment viewerFragment= (PastPaperViewerFragment)obj;
    if (viewerFragment == null) {
      Intrinsics.checkNotNullParameter(viewerFragment, "it");
      throw null;
    }
    // message.element must be a non-null String. A blank text such as "  " shows no toast.
    if (!kotlin.text.StringsKt.isBlank((String) this.owner.message.element)) {
      Context context = this.owner.fragment.getContext();
      if (context != null) {
        Toast toast = Toast.makeText(context, (String) this.owner.message.element, Toast.LENGTH_LONG);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
        toast.show();
      }
    }
    PastPaperViewerFragment fragment= this.owner.fragment;
    // Each view is looked up once and cached on the fragment; later calls reuse the cached
    // reference.
    if (fragment.errorContainer == null) {
      fragment.errorContainer = ((RelativeLayout)
              fragment.rootView.findViewById(R.id.x_error_container));
    }
    if (fragment.pdfView == null) {
      fragment.pdfView = (PDFView) fragment.rootView.findViewById(R.id.x_doc_viewer);
    }
    RelativeLayout errorContainer = fragment.errorContainer;
    // If a lookup found nothing, the null check skips that view instead of crashing.
    if (errorContainer != null) {
      errorContainer.setVisibility(View.GONE);
    }
    PDFView pdfView= fragment.pdfView;
    if (pdfView != null) {
      pdfView.setVisibility(View.VISIBLE);
    }
    PDFView viewer= fragment.pdfView;
    if (viewer != null) {
      PDFView.Configurator configurator= viewer.fromFile(
              fragment.tempFile);

      configurator.defaultPage(0);
      configurator.enableSwipe(true);
      configurator.swipeHorizontal(false);
      // password(null) opens the file with no password; spacing(10) sets the gap between pages.
      configurator.password(null);
      configurator.spacing(10);
      // Nothing renders until load() applies the settings above.
      configurator.load();
    }
    return kotlin.Unit.INSTANCE;
  }
}
