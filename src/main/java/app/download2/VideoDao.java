package app.download2;

import app.dto.Video;

import java.util.Collections;
import java.util.List;

/**
 * The Video table's DAO (VideoDaoImpl); callers insert through it and read a lesson's rows.
 */
public interface VideoDao {
    long insertVideo(Video video);

    List<Video> getVideosForLesson(String lessonId);

    /** How far a user has watched a video (ms). */
    final class TimeOnVideo {
        public int elapsedTime;
    }

    /** No table records viewing time, so no user has any. */
    default List<TimeOnVideo> getTimeOnVideo(String uid, String lessonId) {
        return Collections.emptyList();
    }
}
