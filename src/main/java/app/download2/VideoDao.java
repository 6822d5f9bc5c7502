package app.download2;

import app.dto.Video;

import java.util.List;

/**
 * The Video table's DAO (VideoDaoImpl); callers insert through it and read a lesson's rows.
 */
public interface VideoDao {
    long insertVideo(Video video);

    List<Video> getVideosForLesson(String lessonId);
}
