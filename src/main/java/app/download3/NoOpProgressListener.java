/*
 * Firebase Storage progress listener that ignores every update; the constructor accepts the
 * service but keeps nothing.
 */
package app.download3;

import com.google.firebase.storage.OnProgressListener;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

public class NoOpProgressListener implements OnProgressListener {

    public NoOpProgressListener(PdfDownloadService pdfDownloadService) {
        super();
    }

    @Override
    public void onProgress(Object snapshot) {
    }

}
