package app.download;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.lesson.ViewIds;

import com.github.barteksc.pdfviewer.PDFView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when exercise loading ends. It first shows any error message, then shows either the error
 * view with a download button or the PDF viewer on tempFile.
 */
public final class PdfViewerAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ExercisePdfFragment, kotlin.Unit> {
    public final ExerciseLoadAction fragment;

    @Override
    public kotlin.Unit invoke(ExercisePdfFragment it) {
        return c(it);
    }

    public kotlin.Unit c(ExercisePdfFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        // The toast depends only on the l.t.f.g check of the message, and the view switch below
        // runs either way.
        if (!kotlin.text.StringsKt.isBlank((String) fragment.errorMessage.element)) {
            Context it2 = fragment.fragment.getContext();

            if (it2 != null) {
                Toast toast = Toast.makeText(it2, (String) fragment.errorMessage.element, 1);
                toast.show();
                toast.show();
            }
        }

        // Looked up once and cached on the fragment. It may still be null, so the uses below check
        // before touching it.
        if (fragment.fragment.errorContainer == null) {
            fragment.fragment.errorContainer = (RelativeLayout)fragment.fragment.findCachedView(ViewIds.x_error_container);
        }

        // With no selected paper, the viewer is left as it was. Only the error view shows, and the
        // download button gets a listener holding this action.
        if (fragment.fragment.selectedPaper == null) {
            RelativeLayout relativeLayout = fragment.fragment.errorContainer;

            if (relativeLayout != null) {
                relativeLayout.setVisibility(0);
            }

            // A missing error container is tolerated, but a missing download button or viewer
            // throws.
            Button button = fragment.fragment.downloadButton;
            if (button != null) {
                button.setOnClickListener(new ExerciseDownloadClickListener(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("downloadButton");
                throw null;
            }
        } else {
            RelativeLayout errorView = fragment.fragment.errorContainer;
            if (errorView != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, so the error view and the viewer are never
                // shown together.
                errorView.setVisibility(8);
            }
            RelativeLayout viewerLayout = fragment.fragment.pdfView;
            if (viewerLayout != null) {
                viewerLayout.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            PDFView pdfViewer = fragment.fragment.pdfView;

            if (pdfViewer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            // Uses the same configurator settings as PdfLoadAction, so both PDF screens render
            // alike.
            PDFView.Configurator configurator = pdfViewer.fromFile(fragment.fragment.tempFile);
            configurator.defaultPage(0);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.password(null);
            configurator.spacing(10);
            configurator.load();
        }

        return kotlin.Unit.INSTANCE;
    }

    public PdfViewerAction(ExerciseLoadAction fragment) {
        super(1);
        this.fragment = fragment;
    }

    /** The loader this action ends; ExerciseDownloadClickListener reads the fragment through it. */
    public ExerciseLoadAction getHolder() {
        return fragment;
    }
}
