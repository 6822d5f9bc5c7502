/*
 * Completes loading the exercise screen for the fragment reached through loader.fragment. Any
 * error message the loader stored is toasted first. Then the screen switches on selectedPaper
 * alone: when it is null, an error panel appears and the download button is wired to an
 * ExerciseDownloadClickListener holding this action. Otherwise the PDF viewer becomes visible and
 * loads the fragment's tempFile.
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

public final class PdfViewerAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ExercisePdfFragment, kotlin.Unit> {
    public final ExerciseLoadAction loader;

    @Override
    public kotlin.Unit invoke(ExercisePdfFragment it) {
        return show(it);
    }

    public kotlin.Unit show(ExercisePdfFragment it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }

        // The toast depends only on the isBlank check of the message, and the view switch below
        // runs either way.
        if (!kotlin.text.StringsKt.isBlank((String) loader.errorMessage.element)) {
            // A detached fragment has no context, so the toast is dropped instead of failing.
            Context context = loader.fragment.getContext();

            if (context != null) {
                Toast toast = Toast.makeText(context, (String) loader.errorMessage.element, Toast.LENGTH_LONG);
                toast.show();
                toast.show();
            }
        }

        // findCachedView runs only while the field is empty, and its result is stored so later
        // calls skip the lookup.
        if (loader.fragment.errorContainer == null) {
            loader.fragment.errorContainer = (RelativeLayout)loader.fragment.findCachedView(ViewIds.x_error_container);
        }

        // When no paper is selected, the error panel is shown. Each call sets a new click listener
        // on the button, and that listener replaces the previous one.
        if (loader.fragment.selectedPaper == null) {
            RelativeLayout relativeLayout = loader.fragment.errorContainer;

            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.VISIBLE);
            }

            Button button = loader.fragment.downloadButton;
            if (button != null) {
                button.setOnClickListener(new ExerciseDownloadClickListener(this));
            } else {
                // An unset downloadButton throws here, so the panel never stays without a working
                // button.
                Intrinsics.throwUninitializedPropertyAccessException("downloadButton");
                throw null;
            }
        } else {
            RelativeLayout errorView = loader.fragment.errorContainer;
            if (errorView != null) {
                // The error view and the viewer are never shown together.
                errorView.setVisibility(View.GONE);
            }
            RelativeLayout viewerLayout = loader.fragment.pdfView;
            if (viewerLayout != null) {
                viewerLayout.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            PDFView pdfViewer = loader.fragment.pdfView;

            // An unset viewer throws before any file is opened.
            if (pdfViewer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pdfViewer");
                throw null;
            }

            // Loading starts at page 0 with vertical swiping, no password and a spacing of 10
            // between pages.
            PDFView.Configurator configurator = pdfViewer.fromFile(loader.fragment.tempFile);
            configurator.defaultPage(0);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.password(null);
            configurator.spacing(10);
            configurator.load();
        }

        return kotlin.Unit.INSTANCE;
    }

    public PdfViewerAction(ExerciseLoadAction loader) {
        super(1);
        this.loader = loader;
    }

    /** The loader this action ends; ExerciseDownloadClickListener reads the fragment through it. */
    public ExerciseLoadAction getLoader() {
        return loader;
    }
}
