package io.realm;

/**
 * Accessors app_model_PdfItemRealmProxy serves from the "DownloadAnalytic" row; the column behind each is given in app_model_PdfItemRealmProxy.
 */
public interface app_model_PdfItemRealmProxyInterface {
    String getUrl();
    String getSubjectName();
    String getTopicName();
    String getSize();
    String getType();
    long getCreatedAt();
}
