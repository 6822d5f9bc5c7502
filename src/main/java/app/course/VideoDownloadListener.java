package app.course;

/** A paper list whose download has finished: DownloadCompleteHandler runs with it on the UI thread. */
public interface VideoDownloadListener {
}
