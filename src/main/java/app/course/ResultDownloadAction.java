package app.course;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResultDownloadAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<PepPaperAdapter, kotlin.Unit> {
    public final LoadPastPapersAction load;
    public final kotlin.jvm.internal.Ref.ObjectRef docsRef;

    /**
     * Gets the adapter after the papers query. A null adapter throws. docsRef.element holds the list
     * that query read.
     */
    @Override
    public kotlin.Unit invoke(PepPaperAdapter adapter) {
        if (adapter == null) {
            Intrinsics.checkNotNullParameter(adapter, "it");
            throw null;
        } else {
            // An empty list shows the download icon and PaperRowClickListener mode 0. Otherwise it
            // shows the paper icon and mode 1.
            if (((List) docsRef.element).isEmpty()) {
                load.viewHolder.statusView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.ic_cloud_download_black_24dp);
                load.viewHolder.itemView.setOnClickListener(new PaperRowClickListener(0, this));
            } else {
                load.viewHolder.statusView.setImageResource(com.jalnelor.figtreeaccess.R.drawable.paper_icon);
                load.viewHolder.itemView.setOnClickListener(new PaperRowClickListener(1, this));
            }

            return kotlin.Unit.INSTANCE;
        }
    }

    public ResultDownloadAction(LoadPastPapersAction load, kotlin.jvm.internal.Ref.ObjectRef docsRef) {
        super(1);
        this.load = load;
        this.docsRef = docsRef;
    }
}
