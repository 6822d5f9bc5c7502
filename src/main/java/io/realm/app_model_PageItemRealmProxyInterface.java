package io.realm;

/**
 * Accessors app_model_PageItemRealmProxy serves; each reads the column listed in app_model_PageItemRealmProxy, not the one its name suggests.
 */
public interface app_model_PageItemRealmProxyInterface {
    String getSubjectName();
    long getCreatedAt();
    String getLocalPath();
    String getUrl();
    String getName();
}
