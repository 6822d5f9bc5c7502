/*
 * Completes loading the notes screen for the fragment reached through loader.fragment. It first
 * toasts any error message the loader recorded, then shows either an error panel with a download
 * button or the PDF viewer. The choice rests only on whether selectedNotes is null. In that case
 * the button gets a NotesDownloadClickListener built from this action, which finds the fragment
 * again through getLoader. Otherwise the viewer opens the fragment's temp file.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.lesson.ViewIds;

import com.github.barteksc.pdfviewer.PDFView;
import kotlin.jvm.internal.Intrinsics;

public final class PdfLoadAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PdfNotesFragment, kotlin.Unit> {
    public final NoteLoader loader;

    @Override
    public kotlin.Unit invoke(PdfNotesFragment it) {
        return show(it);
    }

    public kotlin.Unit show(PdfNotesFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        // The toast depends only on the isBlank check of the message, and the view switch below
        // runs in both cases.
        if (!kotlin.text.StringsKt.isBlank((String)this.loader.errorMessage.element)) {
            // getContext returns null when the fragment is not attached, and in that case the
            // toast is skipped.
            Context context = this.loader.fragment.getContext();

            if (context != null) {
                Toast toast = Toast.makeText(context, (String)loader.errorMessage.element, Toast.LENGTH_LONG);
                toast.show();
                toast.show();
            }
        }

        // The error panel is looked up once and cached on the fragment, so later calls reuse the
        // stored view.
        if (this.loader.fragment.errorContainer == null) {
            this.loader.fragment.errorContainer = (RelativeLayout)this.loader.fragment.findView(ViewIds.n_error_container);
        }

        PdfNotesFragment pdfNotesFragment = this.loader.fragment;
        // With no selected notes, the error panel is shown. The download button then receives a
        // new listener, which replaces any listener set on an earlier call.
        if (pdfNotesFragment.selectedNotes == null) {
            RelativeLayout errorView = this.loader.fragment.errorContainer;
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }

            Button button = this.loader.fragment.downloadButton;
            if (button != null) {
                button.setOnClickListener(new NotesDownloadClickListener(this));
            } else {
                // An unset downloadButton throws here rather than leaving the panel without a
                // working button.
                Intrinsics.throwUninitializedPropertyAccessException("downloadButton");
                throw null;
            }
        } else {
            RelativeLayout container = this.loader.fragment.errorContainer;
            if (container != null) {
                // Keeps the error view and the viewer exclusive.
                container.setVisibility(View.GONE);
            }
            RelativeLayout viewerLayout = this.loader.fragment.pdfView;
            if (viewerLayout != null) {
                viewerLayout.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            PDFView pdfViewer = this.loader.fragment.pdfView;
            if (pdfViewer != null) {
                // The file opens on the first page with swipe on and vertical scrolling. It uses
                // no password and a spacing of 10 between pages.
                PDFView.Configurator configurator = pdfViewer.fromFile(this.loader.fragment.getTempFile());
                configurator.defaultPage(0);
                configurator.enableSwipe(true);
                configurator.swipeHorizontal(false);
                configurator.password(null);
                configurator.spacing(10);
                configurator.load();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }
        }

        return kotlin.Unit.INSTANCE;
    }

    public PdfLoadAction(NoteLoader loader) {
        super(1);
        this.loader = loader;
    }

    /** The loader this action ends; NotesDownloadClickListener reads the fragment through it. */
    public NoteLoader getLoader() {
        return loader;
    }
}
