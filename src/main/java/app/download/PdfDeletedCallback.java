/*
 * Runs via uiThread once DeleteDownloadedPdfTask has removed a PDF. It shows a short "Pdf Deleted"
 * toast and finishes the fragment's activity. Both steps reach the fragment through
 * owner.listener.fragment. Each step is skipped when the fragment has no context or activity, so a
 * detached fragment gets neither.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDeletedCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PdfDownloadListener, kotlin.Unit> {
  public final PdfDownloadListener.DeleteDownloadedPdfTask owner;

  @Override
  public kotlin.Unit invoke(PdfDownloadListener listener) {
    confirmAndClose(listener);
    return kotlin.Unit.INSTANCE;
  }

  public Object confirmAndClose(Object obj) {
    // The listener argument is only null-checked; the fragment is reached through owner instead.
    PdfDownloadListener listener= (PdfDownloadListener)obj;
    if (listener == null) {
      Intrinsics.checkNotNullParameter(listener, "it");
      throw null;
    }
    Context context = this.owner.listener.fragment.getContext();
    if (context != null) {
      Toast toast = Toast.makeText(context, (CharSequence)"Pdf Deleted", Toast.LENGTH_SHORT);
      toast.show();
      Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
    Activity activity = this.owner.listener.fragment.getActivity();
    if (activity != null) {
      activity.finish();
    }
    return kotlin.Unit.INSTANCE;
  }

  public PdfDeletedCallback(PdfDownloadListener.DeleteDownloadedPdfTask owner) {
    super(1);
    this.owner = owner;
  }
}
