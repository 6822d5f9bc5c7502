package app.course;

import java.util.List;

import l.o.c.g_2;

import unnamed.DownloadClickListener;

public final class ResultDownloadAction extends l.o.c.h_2 implements l.o.b.l_2<PepPaperAdapter, l.j_2> {
    public final LoadPastPapersAction owner;
    public final l.o.c.q docsRef;

    /**
     * Gets the adapter after the papers query. A null adapter throws. docsRef.i holds the list
     * that query read.
     */
    @Override
    public Object c(Object obj) {
        PepPaperAdapter adapter = (PepPaperAdapter) obj;
        if (adapter == null) {
            g_2.g("it");
            throw null;
        } else {
            // An empty list shows the download icon and DownloadClickListener mode 0. Otherwise it
            // shows the paper icon and mode 1.
            if (((List) docsRef.i).isEmpty()) {
                owner.callback.statusView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.ic_cloud_download_black_24dp);
                owner.callback.itemView.setOnClickListener(new DownloadClickListener(0, this));
            } else {
                owner.callback.statusView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.paper_icon);
                owner.callback.itemView.setOnClickListener(new DownloadClickListener(1, this));
            }

            return l.j_2.a;
        }
    }

    public ResultDownloadAction(LoadPastPapersAction owner, l.o.c.q docsRef) {
        super(1);
        this.owner = owner;
        this.docsRef = docsRef;
    }
}
