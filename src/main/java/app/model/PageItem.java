package app.model;

import j.a.m0;
import j.a.p0.RealmObjectProxy;
import j.a.z;

public class PageItem extends z implements m0 {
    private String url;
    private String localPath;
    private String topic;
    private String name;
    private long size;

    /**
     * Strings start as "" and size as 0. Unlike PdfItem there is no type field.
     */
    public PageItem() {
        super();
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).r();
        setName("");
        setUrl("");
        setLocalPath("");
        setTopic("");
    }

    @Override
    public long getCreatedAt() {
        return size;
    }

    /**
     * The subject name is kept in topic (setTopic).
     */
    @Override
    public String getSubjectName() {
        return topic;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getName() {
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
