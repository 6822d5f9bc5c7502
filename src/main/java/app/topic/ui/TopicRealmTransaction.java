package app.topic.ui;

import app.dto.Topic;

import app.model.PdfItem;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class TopicRealmTransaction implements Realm.Transaction {
    public final Topic topic;
    public final String value1;
    public final String value2;
    public final String value3;

    public TopicRealmTransaction(Topic topic, String value1, String value2, String value3) {
        this.topic = topic;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }


    /**
     * Creates one PdfItem from the topic. The title becomes its name and the subject title its
     * url. Size holds the current time in milliseconds, and value1 to value3 fill type, topic and
     * local path in that order.
     */
    @Override
    public final void execute(Realm realm) {
        PdfItem pdfItem = realm.createObject(PdfItem.class);
        String title = this.topic.title;
        Intrinsics.checkNotNullExpressionValue(title, "topic.title");
        pdfItem.setName(title);
        String subjectTitle = this.topic.subjectTitle;
        Intrinsics.checkNotNullExpressionValue(subjectTitle, "topic.subjectTitle");
        pdfItem.setUrl(subjectTitle);
        pdfItem.setSize(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.value1);
        pdfItem.setTopicChecked(this.value2);
        pdfItem.setLocalPathChecked(this.value3);
    }
}
