// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc.pdfviewer, a native renderer): draws the pages with Android's PdfRenderer, or shows the page count where that cannot run.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** The pages scroll. */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        /** Pages are shown one below the other. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /** PdfRenderer opens no protected file, so a password is not used. */
        public Configurator password(String password) {
            return this;
        }

        /** Space between pages, in pixels. */
        public Configurator spacing(int spacing) {
            // The value is used as pixels with no density scaling, whereas android-pdf-viewer
            // takes this spacing in dp.
            this.spacing = spacing;
            return this;
        }

        /**
         * Builds all the page views at once on the calling thread, whereas android-pdf-viewer
         * decodes the document in a background task and draws later.
         */
        public void load() {
            removeAllViews();
            View content;
            try {
                content = renderPages();
            } catch (IOException | RuntimeException | LinkageError e) {
                content = pageCount();
            }
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        private View renderPages() throws IOException {
            LinearLayout pages = new LinearLayout(getContext());
            pages.setOrientation(LinearLayout.VERTICAL);
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        // Each page becomes one bitmap at its PDF size in points, and every page
                        // is drawn up front, whereas android-pdf-viewer renders only the parts in
                        // view.
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setImageBitmap(bitmap);
                        image.setPadding(0, 0, spacing, spacing);
                        pages.addView(image);
                    }
                }
            }
            ScrollView scroll = new ScrollView(getContext());
            scroll.addView(pages);
            if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
                scroll.post(() -> scroll.scrollTo(0, pages.getChildAt(defaultPage).getTop()));
            }
            return scroll;
        }

        /** Counts the page objects of the file (not the /Pages tree nodes). */
        private View pageCount() {
            TextView text = new TextView(getContext());
            try {
                Matcher matcher = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                int pages = 0;
                while (matcher.find()) {
                    pages++;
                }
                text.setText(pages + (pages == 1 ? " page" : " pages"));
            } catch (IOException e) {
                text.setText(e.getMessage());
            }
            return text;
        }
    }
}
