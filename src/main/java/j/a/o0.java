package j.a;

/**
 * Accessors n0 serves from the "MediaItem" row; each reads the column of its own name.
 */
public interface o0 {
    String getExerciseId();
    String getStartTime();
    String getEndTime();
    String getCorrectlyAnswered();
    String getWronglyAnswered();
    int getScore();
    long getTimestamp();
    boolean isUploaded();
}
