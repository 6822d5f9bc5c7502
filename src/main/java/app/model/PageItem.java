package app.model;

import j.a.m0;
import j.a.p0.n;
import j.a.z;

public class PageItem extends z implements m0 {
    public String url;
    public String localPath;
    public String topic;
    public String name;
    public long size;

    /**
     * Strings start as "" and size as 0. Unlike PdfItem there is no type field.
     */
    public PageItem() {
        super();
        ((n) this).r();
        setName("");
        setUrl("");
        setLocalPath("");
        setTopic("");
    }

    @Override
    public long a() {
        return size;
    }

    /**
     * The getter letters map to different fields than in PdfItem: here b() is topic and d() is
     * url.
     */
    @Override
    public String b() {
        return topic;
    }

    @Override
    public String c() {
        return localPath;
    }

    @Override
    public String d() {
        return url;
    }

    @Override
    public String e() {
        return name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
