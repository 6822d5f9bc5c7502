/*
 * Realm object with a title and a summary, both public fields that are also reached through
 * getters and setters.
 */
package app.model;

import io.realm.app_model_SectionItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class SectionItem extends RealmObject implements app_model_SectionItemRealmProxyInterface {
    public String title;
    public String summary;

    /**
     * Both strings start as "", so the getters return non-null until a setter stores null.
     */
    public SectionItem() {
        super();
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
        setTitle("");
        setSummary("");
    }

    /**
     * There is no createdAt field: this getter returns 0 for every instance.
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
