package app.course;

/** What a finished video download reports back to: DownloadFinishedHandler runs with it on the UI thread. */
public interface DownloadConfirmCallback {
}
