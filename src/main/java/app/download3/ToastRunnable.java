/*
 * Shows the stored message as a long toast on the service's context when run. Because Toast needs
 * a Looper thread, run must execute on one, for example by being posted to a main-thread handler.
 */
package app.download3;

import android.widget.Toast;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

public class ToastRunnable implements Runnable{
    public final PdfDownloadService service;
    public final String message;

    public ToastRunnable(PdfDownloadService pdfDownloadService, String message) {
        this.service = pdfDownloadService;
        this.message = message;

    }

    @Override
    public void run() {
        Toast.makeText(this.service.context, this.message, Toast.LENGTH_LONG).show();
    }
}
