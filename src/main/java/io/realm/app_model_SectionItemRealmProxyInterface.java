package io.realm;

/**
 * Accessors app_model_SectionItemRealmProxy serves from the "SubjectAnalytic" row.
 */
public interface app_model_SectionItemRealmProxyInterface {
    String getTitle();
    long getCreatedAt();
    String getSummary();
}
