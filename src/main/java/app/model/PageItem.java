package app.model;

import io.realm.app_model_PageItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class PageItem extends RealmObject implements app_model_PageItemRealmProxyInterface {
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
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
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
