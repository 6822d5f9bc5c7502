/*
 * Realm object for a stored page with a url, local path, subject name, name and creation time. The
 * constructor injects the proxy context when the instance is a Realm proxy, then seeds the
 * strings. The getters implement the generated proxy interface. The plain setters store any value,
 * null included.
 */
package app.model;

import io.realm.app_model_PageItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class PageItem extends RealmObject implements app_model_PageItemRealmProxyInterface {
    private String url;
    private String localPath;
    private String subjectName;
    private String name;
    private long createdAt;

    /**
     * Strings start as "" and createdAt as 0. Unlike PdfItem there is no type field.
     */
    public PageItem() {
        super();
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        setName("");
        setUrl("");
        setLocalPath("");
        setSubjectName("");
    }

    @Override
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * The subject name is kept in subjectName (setSubjectName).
     */
    @Override
    public String getSubjectName() {
        return subjectName;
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

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * No null check here, unlike the Checked setters of PdfItem, so a null subject name is stored
     * as is.
     */
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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
