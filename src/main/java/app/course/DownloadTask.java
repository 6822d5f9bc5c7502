package app.course;

/**
 * The finished download as EncryptVideoTask gets it. Its steps reach the download's state through
 * download.
 */
public final class DownloadTask {
    public final VideoDownloadSuccessListener download;

    public DownloadTask(VideoDownloadSuccessListener download) {
        this.download = download;
    }
}
