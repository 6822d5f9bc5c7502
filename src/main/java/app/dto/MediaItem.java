/*
 * Realm object holding per-exercise results: the exercise id, correct and wrong answers, start and
 * end times as strings, plus a timestamp, a score and an upload flag. The getters implement the
 * Realm proxy interface. The constructor fills every string with "", so a new instance has no null
 * strings, while timestamp and score start at 0 and isUploaded at false.
 */
package app.dto;

import io.realm.app_dto_MediaItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class MediaItem extends RealmObject implements app_dto_MediaItemRealmProxyInterface {
    private String exerciseId;
    private String correctlyAnswered;
    private String startTime;
    private String endTime;
    private String wronglyAnswered;
    private long timestamp;
    private int score;
    private boolean isUploaded;

    public MediaItem() {
        super();
        // The cast is guarded, so realm$injectObjectContext() is skipped for an instance that is not a proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are written through the setters, after the proxy context has been injected
        // above.
        setExerciseId("");
        setCorrectlyAnswered("");
        setStartTime("");
        setEndTime("");
        setWronglyAnswered("");
    }

    @Override
    public String getCorrectlyAnswered() {
        return correctlyAnswered;
    }

    @Override
    public boolean isUploaded() {
        return isUploaded;
    }

    @Override
    public String getWronglyAnswered() {
        return wronglyAnswered;
    }

    @Override
    public String getStartTime() {
        return startTime;
    }

    @Override
    public int getScore() {
        return score;
    }

    @Override
    public String getEndTime() {
        return endTime;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setCorrectlyAnswered(String correctlyAnswered) {
        this.correctlyAnswered = correctlyAnswered;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setWronglyAnswered(String wronglyAnswered) {
        this.wronglyAnswered = wronglyAnswered;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
