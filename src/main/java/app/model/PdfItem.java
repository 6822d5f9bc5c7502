package app.model;

import io.realm.app_model_PdfItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import kotlin.jvm.internal.Intrinsics;

public class PdfItem extends RealmObject implements app_model_PdfItemRealmProxyInterface {
    private String name;
    private String url;
    private String localPath;
    private String topic;
    private String type;
    private long size;

    /**
     * Every string field starts as "" rather than null, so the getters return null only after a
     * plain setter has been given null.
     */
    public PdfItem() {
        super();
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        setName("");
        setUrl("");
        setLocalPath("");
        setTopic("");
        setType("");
    }

    @Override
    public long getCreatedAt() {
        return size;
    }

    @Override
    public String getSubjectName() {
        return url;
    }

    @Override
    public String getTopicName() {
        return name;
    }

    @Override
    public String getSize() {
        return topic;
    }

    @Override
    public String getUrl() {
        return localPath;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setSize(long size) {
        this.size = size;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The Checked setters never let null reach the field: a null argument ends in throw null,
     * which raises NullPointerException unless the call before it has already thrown.
     */
    public final void setUrlChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setUrl(value);
    }

    public final void setLocalPathChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setLocalPath(value);
    }

    public final void setTopicChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setTopic(value);
    }

    public final void setTypeChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setType(value);
    }
}
