package app.download;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.lesson.ViewIds;

import com.github.barteksc.pdfviewer.PDFView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when notes loading ends. It shows any message, then shows either the error view with a
 * download button or the PDF viewer on localFile.
 */
public final class PdfLoadAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PdfNotesFragment, kotlin.Unit> {
    public final NoteLoader noteLoader;

    @Override
    public kotlin.Unit invoke(PdfNotesFragment it) {
        return c(it);
    }

    public kotlin.Unit c(PdfNotesFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        // The toast depends only on the l.t.f.g check of the message, and the view switch below
        // runs in both cases.
        if (!kotlin.text.StringsKt.isBlank((String)this.noteLoader.messageHolder.element)) {
            Context it2 = this.noteLoader.fragment.getContext();

            if (it2 != null) {
                Toast toast = Toast.makeText(it2, (String)noteLoader.messageHolder.element, 1);
                toast.show();
                toast.show();
            }
        }

        // The container is found once and kept on the fragment. It can remain null, hence the null
        // checks before each use.
        if (this.noteLoader.fragment.errorContainer == null) {
            this.noteLoader.fragment.errorContainer = (RelativeLayout)this.noteLoader.fragment.findViewCached(ViewIds.n_error_container);
        }

        PdfNotesFragment pdfNotesFragment = this.noteLoader.fragment;
        // Without a selected exercise, the viewer is left untouched. The error view is shown and
        // the download button gets a listener holding this action.
        if (pdfNotesFragment.selectedExercise == null) {
            RelativeLayout errorView = this.noteLoader.fragment.errorContainer;
            if (errorView != null) {
                errorView.setVisibility(0);
            }

            // A missing error container is skipped silently, but a missing button or viewer
            // throws.
            Button button = this.noteLoader.fragment.downloadButton;
            if (button != null) {
                button.setOnClickListener(new NotesDownloadClickListener(this));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("downloadButton");
                throw null;
            }
        } else {
            RelativeLayout container = this.noteLoader.fragment.errorContainer;
            if (container != null) {
                // 8 is View.GONE and 0 is View.VISIBLE, keeping the error view and the viewer
                // exclusive.
                container.setVisibility(8);
            }
            RelativeLayout viewerLayout = this.noteLoader.fragment.pdfView;
            if (viewerLayout != null) {
                viewerLayout.setVisibility(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            PDFView pdfViewer = this.noteLoader.fragment.pdfView;
            if (pdfViewer != null) {
                // Uses the same configurator settings as PdfViewerAction, so notes and exercises
                // display the same way.
                PDFView.Configurator configurator = pdfViewer.fromFile(this.noteLoader.fragment.getTempFile());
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

    public PdfLoadAction(NoteLoader noteLoader) {
        super(1);
        this.noteLoader = noteLoader;
    }

    /** The loader this action ends; NotesDownloadClickListener reads the fragment through it. */
    public NoteLoader getHolder() {
        return noteLoader;
    }
}
