package app.download3;

import b.j.c.e0.h_2;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

public class NoOpVideoSuccessListener implements h_2 {

    public NoOpVideoSuccessListener(PdfDownloadService pdfDownloadService) {
        super();

    }

    /**
     * Ignores the snapshot. The service passed to the constructor is not kept.
     */
    @Override
    public void a(Object snapshot) {
    }
}
