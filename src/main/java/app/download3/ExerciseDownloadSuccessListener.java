package app.download3;

import app.dto.DocRecord;
import app.dto.Topic;

import app.download2.InsertDocTask;

import com.jalnelor.figtreeaccess.Services.PdfDownloadService;

import java.io.File;

public class ExerciseDownloadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final PdfDownloadService service;
    public final Topic topic;
    public final File file;

    public ExerciseDownloadSuccessListener(PdfDownloadService pdfDownloadService, Topic topic, File file) {
        this.service = pdfDownloadService;
        this.topic = topic;
        this.file = file;
    }

    /**
     * Records the downloaded file as an EXERCISE DocRecord, paired with topic.exerciseUrl, and
     * hands it to an InsertDocTask. The result object is unused.
     */
    @Override
    public void onSuccess(Object result) {
        DocRecord docRecord = new DocRecord();
        docRecord.topicId = this.topic.topicId;
        docRecord.localPath = this.file.getPath();
        docRecord.type = "EXERCISES";
        docRecord.url = this.topic.exerciseUrl;
        new InsertDocTask(this.service.context, docRecord).execute(new Void[0]);
    }

}
