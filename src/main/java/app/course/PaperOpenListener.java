package app.course;

import android.view.View;

/**
 * Opens the downloaded paper through the paper list's callback (the viewer).
 */
public final class PaperOpenListener implements View.OnClickListener {
    public final DownloadCompleteHandler handler;

    @Override
    public final void onClick(View it) {
        UploadSuccessListener download = this.handler.task.download;
        download.adapter.getPdfCallback().onPaperClick(download.paper);
    }

    public PaperOpenListener(DownloadCompleteHandler handler) {
        this.handler = handler;
    }
}
