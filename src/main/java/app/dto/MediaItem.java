package app.dto;

import j.a.o0;
import j.a.p0.n;
import j.a.z;

public class MediaItem extends z implements o0 {
    public String title;
    public String url;
    public String localPath;
    public String topic;
    public String type;
    /**
     * timestamp and count have no setters and stay 0 unless the public fields are assigned
     * directly.
     */
    public long timestamp;
    public int count;

    public MediaItem() {
        super();
        // The cast is guarded here, unlike in the model classes, so r() is skipped for an instance
        // that is not an n.
        if (this instanceof n) {
            ((n) this).r();
        }
        setTitle("");
        setUrl("");
        setLocalPath("");
        setTopic("");
        setType("");
    }

    @Override
    public String f() {
        return url;
    }

    /**
     * Always false; no field backs this value.
     */
    @Override
    public boolean h() {
        return false;
    }

    @Override
    public String j() {
        return type;
    }

    @Override
    public String k() {
        return localPath;
    }

    @Override
    public int l() {
        return count;
    }

    @Override
    public String o() {
        return topic;
    }

    @Override
    public long p() {
        return timestamp;
    }

    @Override
    public String q() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(String type) {
        this.type = type;
    }
}
