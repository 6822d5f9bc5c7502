package j.a;

/**
 * Accessors l0 serves; each reads the column listed in l0, not the one its name suggests.
 */
public interface m0 {
    String getSubjectName();
    long getCreatedAt();
    String getLocalPath();
    String getUrl();
    String getName();
}
