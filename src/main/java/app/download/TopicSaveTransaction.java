package app.download;

import app.dto.Topic;
import app.model.PdfItem;

import io.realm.Realm;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates one PdfItem and fills every field from the topic and the three strings
 * given at construction.
 */
public final class TopicSaveTransaction implements Realm.Transaction {
    public final Topic topic;
    public final String title;

    @Override
    public final void execute(Realm it) {
        PdfItem pdfItem = it.createObject(PdfItem.class);
        Topic topic = this.topic;
        String title = topic.title;
        Intrinsics.checkNotNullExpressionValue(title, "topic.title");
        pdfItem.setTitle(title);
        String title2 = topic.subjectTitle;
        Intrinsics.checkNotNullExpressionValue(title2, "topic.subjectTitle");
        // The url field receives topic.subjectTitle, while the constructor's url goes to the local
        // path.
        pdfItem.setUrl(title2);
        // Size holds the creation time in milliseconds.
        pdfItem.setSize(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.title);
        pdfItem.setTopicChecked(subject);
        pdfItem.setLocalPathChecked(url);
    }

    public TopicSaveTransaction(Topic topic, String title,
                                String subject, String url) {
        this.topic = topic;
        this.title = title;
        this.subject = subject;
        this.url = url;
    }

    public final String subject;

    public final String url;
}
