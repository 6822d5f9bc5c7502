package app.model;

import j.a.i0;
import j.a.p0.n;
import j.a.z;

import kotlin.jvm.internal.Intrinsics;

public class PdfItem extends z implements i0 {
    public String name;
    public String url;
    public String localPath;
    public String topic;
    public String type;
    public long size;

    /**
     * Every string field starts as "" rather than null, so the getters return null only after a
     * plain setter has been given null.
     */
    public PdfItem() {
        super();
        ((n) this).r();
        setName("");
        setUrl("");
        setLocalPath("");
        setTopic("");
        setType("");
    }

    @Override
    public long a() {
        return size;
    }

    @Override
    public String b() {
        return url;
    }

    @Override
    public String d() {
        return name;
    }

    @Override
    public String g() {
        return topic;
    }

    @Override
    public String i() {
        return localPath;
    }

    @Override
    public String n() {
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

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The Checked setters never let null reach the field: a null argument ends in throw null,
     * which raises NullPointerException unless the call before it has already thrown.
     */
    public final void setUrlChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        setUrl(value);
    }

    public final void setLocalPathChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        setLocalPath(value);
    }

    public final void setTopicChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        setTopic(value);
    }

    public final void setTypeChecked(String value) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        setType(value);
    }
}
