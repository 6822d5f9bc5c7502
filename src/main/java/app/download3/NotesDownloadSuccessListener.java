package app.download3;

import app.dto.DocRecord;
import app.dto.Topic;

import app.download2.InsertDocTask;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

import java.io.File;

public class NotesDownloadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final PdfDownloadService service;
    public final Topic topic;
    public final File file;

    public NotesDownloadSuccessListener(PdfDownloadService pdfDownloadService, Topic topic, File file) {
        this.service = pdfDownloadService;
        this.topic = topic;
        this.file = file;
    }

    /**
     * Records the downloaded notes file as a NOTES DocRecord for the topic and hands it to a
     * InsertDocTask. The local path is paired with topic.notesUrl, and the result object is
     * unused.
     */
    @Override
    public void onSuccess(Object result) {
        DocRecord docRecord = new DocRecord();
        docRecord.topicId = this.topic.topicId;
        docRecord.localPath = this.file.getPath();
        docRecord.type = "NOTES";
        docRecord.url = this.topic.notesUrl;
        new InsertDocTask(this.service.context, docRecord).execute(new Void[0]);
    }
}
