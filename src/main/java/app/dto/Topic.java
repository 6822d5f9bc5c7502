package app.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One topic of a subject as read from examboards/zimsec/subjects/<subjectId>/topics/<topicId>:
 * its lesson videos, notes and exercise PDFs, the exercise-video map and the assessments.
 * exeVidMap and assessments stay null for a topic without "exercises".
 */
public final class Topic implements Parcelable {
    public String topicId;
    public String subjectId;
    public String subjectTitle;
    public String title;
    public String description;
    public String notesUrl;
    public String exerciseUrl;
    public int topicPosition;
    public ArrayList<Video> videos = new ArrayList<>();
    public ArrayList<Exercise> exeVidMap;
    public ArrayList<Assessment> assessments;

    public Topic() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Topic(Parcel) constructor field by field.
        parcel.writeString(topicId);
        parcel.writeString(subjectId);
        parcel.writeString(subjectTitle);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(notesUrl);
        parcel.writeString(exerciseUrl);
        parcel.writeInt(topicPosition);
        parcel.writeTypedList(videos);
        parcel.writeTypedList(exeVidMap);
        parcel.writeTypedList(assessments);
    }

    public Topic(Parcel parcel) {
        topicId = parcel.readString();
        subjectId = parcel.readString();
        subjectTitle = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        notesUrl = parcel.readString();
        exerciseUrl = parcel.readString();
        topicPosition = parcel.readInt();
        // A list written as null comes back as null.
        videos = parcel.createTypedArrayList(Video.CREATOR);
        exeVidMap = parcel.createTypedArrayList(Exercise.CREATOR);
        assessments = parcel.createTypedArrayList(Assessment.CREATOR);
    }

    public static final class TopicCreator implements Parcelable.Creator<Topic> {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    }

    /*
     * The same fields under the names other callers give them (Kotlin reads these as properties):
     * id is topicId, subjectName is subjectTitle, position is topicPosition.
     */
    public String getId() {
        return topicId;
    }

    public String getSubjectName() {
        return subjectTitle;
    }

    public void setSubjectName(String name) {
        subjectTitle = name;
    }

    public int getPosition() {
        return topicPosition;
    }

    public void setPosition(int position) {
        topicPosition = position;
    }

    public static final TopicCreator CREATOR = new TopicCreator();
}
