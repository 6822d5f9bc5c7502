package com.jalnelor.figtreeaccess.Services;

import android.content.Context;
import android.os.Handler;

import app.download3.ToastRunnable;

import i.i.e.e;

public class PdfDownloadService extends e {

    public final Handler handler = new Handler();
    public String channelName = "Figtree Channel";
    public Context context = this;
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posting through handler shows the toast after onDestroy returns, on the thread that
        // created the service.
        handler.post(new ToastRunnable(this, "Finished Downloading Pdf"));
    }

}
