package app.download;

import app.dto.Topic;
import app.model.PdfItem;

import io.realm.Realm;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one PdfItem from the topic plus the type, subject and url strings given to
 * the constructor.
 */
public final class TopicSaveTransactionAlt implements Realm.Transaction {
    public final Topic topic;
    public final String title;

    @Override
    public final void execute(Realm it) {
        PdfItem pdfItem = it.createObject(PdfItem.class);
        Topic topic = this.topic;
        String title = topic.title;
        Intrinsics.checkNotNullExpressionValue(title, "topic.title");
        pdfItem.setTopicName(title);
        String title2 = topic.subjectTitle;
        Intrinsics.checkNotNullExpressionValue(title2, "topic.subjectTitle");
        // The topic's subjectTitle is written to the url field, and the url argument goes to the
        // local path.
        pdfItem.setSubjectName(title2);
        // Size is filled with the current time in milliseconds.
        pdfItem.setCreatedAt(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.title);
        pdfItem.setSizeChecked(subject);
        pdfItem.setUrlChecked(url);
    }

    public TopicSaveTransactionAlt(Topic topic, String title,
                                   String subject, String url) {
        this.topic = topic;
        this.title = title;
        this.subject = subject;
        this.url = url;
    }

    public final String subject;

    public final String url;
}
