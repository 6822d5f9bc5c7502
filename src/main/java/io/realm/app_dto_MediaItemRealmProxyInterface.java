package io.realm;

/**
 * Accessors app_dto_MediaItemRealmProxy serves from the "MediaItem" row; each reads the column of its own name.
 */
public interface app_dto_MediaItemRealmProxyInterface {
    String getExerciseId();
    String getStartTime();
    String getEndTime();
    String getCorrectlyAnswered();
    String getWronglyAnswered();
    int getScore();
    long getTimestamp();
    boolean isUploaded();
}
