/*
 * Realm object for a PDF entry holding topic and subject names, a url, a size, a type and a
 * creation time. The constructor starts each string as "". The plain setters store any value,
 * while the four Checked setters first reject null and then delegate to the matching plain setter,
 * so the stored field ends up the same either way.
 */
package app.model;

import io.realm.app_model_PdfItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

import kotlin.jvm.internal.Intrinsics;

public class PdfItem extends RealmObject implements app_model_PdfItemRealmProxyInterface {
    private String topicName;
    private String subjectName;
    private String url;
    private String size;
    private String type;
    private long createdAt;

    public PdfItem() {
        super();
        // Proxy instances get their Realm context before the setters write the defaults.
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        setTopicName("");
        setSubjectName("");
        setUrl("");
        setSize("");
        setType("");
    }

    @Override
    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public String getTopicName() {
        return topicName;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The constructor gives createdAt no default, so it stays 0 until set here.
     */
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null value reaches Intrinsics.checkNotNullParameter, which throws; the throw null after it
     * keeps the method from ever falling through to setSubjectName with null.
     */
    public final void setSubjectNameChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setSubjectName(value);
    }

    public final void setUrlChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setUrl(value);
    }

    public final void setSizeChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setSize(value);
    }

    public final void setTypeChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
        setType(value);
    }
}
