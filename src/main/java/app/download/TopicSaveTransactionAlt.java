package app.download;

import app.dto.Topic;
import app.model.PdfItem;

import io.realm.Realm;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds one PdfItem from the topic plus the type, size and fileName strings given to
 * the constructor.
 */
public final class TopicSaveTransactionAlt implements Realm.Transaction {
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
        // The topic's subjectTitle is written to the subject name, and the fileName argument goes to
        // the url.
        pdfItem.setSubjectName(subjectTitle);
        // createdAt is filled with the current time in milliseconds.
        pdfItem.setCreatedAt(System.currentTimeMillis());
        pdfItem.setTypeChecked(this.type);
        pdfItem.setSizeChecked(size);
        pdfItem.setUrlChecked(fileName);
    }

    public TopicSaveTransactionAlt(Topic topic, String type,
                                   String size, String fileName) {
        this.topic = topic;
        this.type = type;
        this.size = size;
        this.fileName = fileName;
    }

    public final String size;

    public final String fileName;
}
