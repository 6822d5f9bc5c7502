package app.topic.ui;

import app.dto.Topic;

import app.model.PdfItem;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class TopicRealmTransaction implements Realm.Transaction {
    public final Topic topic;
    public final String type;
    public final String size;
    public final String url;

    public TopicRealmTransaction(Topic topic, String type, String size, String url) {
        this.topic = topic;
        this.type = type;
        this.size = size;
        this.url = url;
    }


    /**
     * Creates one PdfItem from the topic. The title becomes its topic name and the subject title its
     * subject name. createdAt holds the current time in milliseconds; type, size and url go to the
     * type, size and url fields, which PdfItem's getType, getSize and getUrl return.
     */
    @Override
    public final void execute(Realm realm) {
        PdfItem pdfItem = realm.createObject(PdfItem.class);
        String title = this.topic.title;
        Intrinsics.checkNotNullExpressionValue(title, "topic.title");
        pdfItem.setTopicName(title);
        String subjectTitle = this.topic.subjectTitle;
        Intrinsics.checkNotNullExpressionValue(subjectTitle, "topic.subjectTitle");
        pdfItem.setSubjectName(subjectTitle);
        pdfItem.setCreatedAt(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.type);
        pdfItem.setSizeChecked(this.size);
        pdfItem.setUrlChecked(this.url);
    }
}
