package app.model;

import j.a.k0;
import j.a.p0.RealmObjectProxy;
import j.a.z;

public class SectionItem extends z implements k0 {
    public String title;
    public String summary;

    /**
     * Both strings start as "", so the getters return non-null until a setter stores null.
     */
    public SectionItem() {
        super();
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).r();
        setTitle("");
        setSummary("");
    }

    /**
     * Always 0; this class has no size field.
     */
    @Override
    public long getCreatedAt() {
        return 0L;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
