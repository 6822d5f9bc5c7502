package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * One lesson video: read from a topic's "videos" in the database, passed on as a Parcelable, and
 * stored as a row of the Room table Video once downloaded (the fields are its columns).
 */
public final class Video implements Parcelable {
    public String lessonId;
    public int videoPosition;
    public String lessonTitle;
    public String videoDuration;
    public String videoUrl;
    public String topicId;
    public String localVideoPath;
    public String favouriteStatus;
    public String videoSize;

    public Video() {
    }

    /**
     * Two videos are the same lesson when their lessonId (the primary key) is equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Video && Objects.equals(lessonId, ((Video) other).lessonId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(lessonId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Video(Parcel) constructor field by field.
        parcel.writeString(lessonId);
        parcel.writeInt(videoPosition);
        parcel.writeString(lessonTitle);
        parcel.writeString(videoDuration);
        parcel.writeString(videoUrl);
        parcel.writeString(topicId);
        parcel.writeString(localVideoPath);
        parcel.writeString(favouriteStatus);
        parcel.writeString(videoSize);
    }

    public Video(Parcel parcel) {
        lessonId = parcel.readString();
        videoPosition = parcel.readInt();
        lessonTitle = parcel.readString();
        videoDuration = parcel.readString();
        videoUrl = parcel.readString();
        topicId = parcel.readString();
        localVideoPath = parcel.readString();
        favouriteStatus = parcel.readString();
        videoSize = parcel.readString();
    }

    /** State of a stored video. Only a finished download is stored, so a stored row is COMPLETE. */
    public enum DownloadStatus {
        COMPLETE, ERROR;

        public boolean isError() {
            return this == ERROR;
        }
    }

    public DownloadStatus getDownloadStatus() {
        return DownloadStatus.COMPLETE;
    }

    /** A question asked at a time (ms) of the video; optional ones are not listed as due. */
    public static final class Question {
        public boolean optional;
        public int time;
    }

    /** No question is stored with a video, so the list is empty. */
    public List<Question> getQuestions() {
        return Collections.emptyList();
    }

    public static final class VideoCreator implements Parcelable.Creator<Video> {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    }

    /*
     * The same columns under the names other callers give them (Kotlin reads these as properties):
     * id and videoId are lessonId, title is lessonTitle, position is videoPosition, url is videoUrl,
     * duration is videoDuration, path, filePath and localPath are localVideoPath.
     */
    public String getId() {
        return lessonId;
    }

    public String getVideoId() {
        return lessonId;
    }

    public void setVideoId(String id) {
        lessonId = id;
    }

    public String getTitle() {
        return lessonTitle;
    }

    public void setTitle(String title) {
        lessonTitle = title;
    }

    public int getPosition() {
        return videoPosition;
    }

    public void setPosition(int position) {
        videoPosition = position;
    }

    public String getUrl() {
        return videoUrl;
    }

    public void setUrl(String url) {
        videoUrl = url;
    }

    public String getDuration() {
        return videoDuration;
    }

    public void setDuration(String duration) {
        videoDuration = duration;
    }

    public String getPath() {
        return localVideoPath;
    }

    public void setPath(String path) {
        localVideoPath = path;
    }

    public String getFilePath() {
        return localVideoPath;
    }

    public String getLocalPath() {
        return localVideoPath;
    }

    public void setLocalPath(String path) {
        localVideoPath = path;
    }

    public static final VideoCreator CREATOR = new VideoCreator();
}
