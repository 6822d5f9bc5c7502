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
    public final String type;

    @Override
    public final void execute(Realm realm) {
        PdfItem pdfItem = realm.createObject(PdfItem.class);
        Topic topic = this.topic;
        String title = topic.title;
        Intrinsics.checkNotNullExpressionValue(title, "topic.title");
        pdfItem.setTopicName(title);
        String subjectTitle = topic.subjectTitle;
        Intrinsics.checkNotNullExpressionValue(subjectTitle, "topic.subjectTitle");
        // The subject name receives topic.subjectTitle, while the constructor's fileName goes to the
        // url.
        pdfItem.setSubjectName(subjectTitle);
        // createdAt holds the creation time in milliseconds.
        pdfItem.setCreatedAt(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.type);
        pdfItem.setSizeChecked(size);
        pdfItem.setUrlChecked(fileName);
    }

    public TopicSaveTransaction(Topic topic, String type,
                                String size, String fileName) {
        this.topic = topic;
        this.type = type;
        this.size = size;
        this.fileName = fileName;
    }

    public final String size;

    public final String fileName;
}
