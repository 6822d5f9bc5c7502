package app.course;

/**
 * The finished download as EncryptVideoTask gets it. Its steps reach the download's state under
 * the names they were written with (inner, outer, parent): each is the same DownloadListener.
 */
public final class DownloadTask {
    public final DownloadListener inner;
    public final DownloadListener outer;
    public final DownloadListener parent;

    public DownloadTask(DownloadListener listener) {
        this.inner = listener;
        this.outer = listener;
        this.parent = listener;
    }
}
