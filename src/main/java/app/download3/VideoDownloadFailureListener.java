/*
 * Failure listener for a video download: whatever the exception, it shows a short toast on the
 * service's context asking the user to retry or contact support, and the exception is not logged.
 */
package app.download3;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

public class VideoDownloadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final PdfDownloadService service;

    public VideoDownloadFailureListener(PdfDownloadService pdfDownloadService) {
        this.service = pdfDownloadService;
    }

    @Override
    public void onFailure(Exception exc) {
        Toast.makeText(this.service.context, "Ooooops. We could not download that video." +
                "Try again or contact support", Toast.LENGTH_SHORT).show();
    }
}
