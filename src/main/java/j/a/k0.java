package j.a;

/**
 * Accessors j0 serves from the "SubjectAnalytic" row.
 */
public interface k0 {
    String getTitle();
    long getCreatedAt();
    String getSummary();
}
