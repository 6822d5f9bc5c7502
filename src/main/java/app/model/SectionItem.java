package app.model;

import j.a.k0;
import j.a.p0.n;
import j.a.z;

public class SectionItem extends z implements k0 {
    public String title;
    public String summary;

    /**
     * Both strings start as "", so b() and c() return non-null until a setter stores null.
     */
    public SectionItem() {
        super();
        ((n) this).r();
        setTitle("");
        setSummary("");
    }

    /**
     * Always 0; this class has no size field.
     */
    @Override
    public long a() {
        return 0L;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public String c() {
        return summary;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
