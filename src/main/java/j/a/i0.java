package j.a;

/**
 * Accessors h0 serves from the "DownloadAnalytic" row; the column behind each is given in h0.
 */
public interface i0 {
    String getUrl();
    String getSubjectName();
    String getTopicName();
    String getSize();
    String getType();
    long getCreatedAt();
}
