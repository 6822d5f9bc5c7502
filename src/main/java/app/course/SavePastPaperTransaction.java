package app.course;

import app.model.PdfItem;

import io.realm.Realm;

public final class SavePastPaperTransaction implements Realm.Transaction {

        /**
         * Creates one new PdfItem named "Past papers" inside the caller's transaction. The current
         * epoch-millis time is passed to setSize.
         */
        @Override
        public final void execute(Realm realm) {
            PdfItem savedExam = realm.createObject(PdfItem.class);
            savedExam.setName("Past papers");
            savedExam.setUrlChecked(this.docId);
            savedExam.setSize(System.currentTimeMillis());
            savedExam.setTypeChecked(this.docUrl);
            savedExam.setTopicChecked(this.localPath);
            savedExam.setLocalPathChecked(this.topicId);
        }

    /**
     * All four strings are stored as given, with no null checks.
     */
    public SavePastPaperTransaction(String docId, String docUrl, String localPath, String topicId) {

            this.docId = docId;
            this.docUrl = docUrl;
            this.localPath = localPath;
            this.topicId = topicId;
        }

        public final String docId;
        public final String docUrl;
        public final String localPath;
        public final String topicId;

}
