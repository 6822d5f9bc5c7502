/*
 * Holds a topic and, when Realm runs it as a write transaction, creates one PageItem from it
 * stamped with the current time.
 */
package app.lesson;

import app.dto.Topic;
import app.model.PageItem;

import io.realm.Realm;

/**
 * Realm transaction that stores the topic together with the current time.
 */
public final class TopicRealmTransaction implements Realm.Transaction{
    public final Topic topic;
    public TopicRealmTransaction (Topic topic){
        this.topic = topic;
    }
    @Override
    public final void execute(Realm realm) {
        PageItem pageItem = realm.createObject(PageItem.class);
        // Fields map crosswise: topic id to name, title to url, subject id to local path.
        pageItem.setName(topic.topicId);
        pageItem.setUrl(topic.title);
        pageItem.setLocalPath(topic.subjectId);
        pageItem.setSubjectName(topic.subjectTitle);
        pageItem.setCreatedAt(System.currentTimeMillis());
    }

}
