package app.dto;

import io.realm.app_dto_MediaItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class MediaItem extends RealmObject implements app_dto_MediaItemRealmProxyInterface {
    private String title;
    private String url;
    private String localPath;
    private String topic;
    private String type;
    private long timestamp;
    private int count;
    private boolean isUploaded;

    public MediaItem() {
        super();
        // The cast is guarded, so realm$injectObjectContext() is skipped for an instance that is not a proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setExerciseId("");
        setCorrectlyAnswered("");
        setStartTime("");
        setEndTime("");
        setWronglyAnswered("");
    }

    @Override
    public String getCorrectlyAnswered() {
        return url;
    }

    @Override
    public boolean isUploaded() {
        return isUploaded;
    }

    @Override
    public String getWronglyAnswered() {
        return type;
    }

    @Override
    public String getStartTime() {
        return localPath;
    }

    @Override
    public int getScore() {
        return count;
    }

    @Override
    public String getEndTime() {
        return topic;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getExerciseId() {
        return title;
    }

    public void setExerciseId(String value) {
        this.title = value;
    }

    public void setCorrectlyAnswered(String url) {
        this.url = url;
    }

    public void setStartTime(String localPath) {
        this.localPath = localPath;
    }

    public void setEndTime(String topic) {
        this.topic = topic;
    }

    public void setWronglyAnswered(String type) {
        this.type = type;
    }

    public void setScore(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
