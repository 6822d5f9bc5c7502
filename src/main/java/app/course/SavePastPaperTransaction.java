/*
 * Realm transaction that stores one PdfItem built from the subject name, type, size and file name
 * given to the constructor. The file name goes into the item's URL field. createObject needs an
 * open write transaction, so execute must run through Realm's transaction call.
 */
package app.course;

import app.model.PdfItem;

import io.realm.Realm;

public final class SavePastPaperTransaction implements Realm.Transaction {

        /**
         * Creates one new PdfItem named "Past papers" inside the caller's transaction. The current
         * epoch-millis time is passed to setCreatedAt.
         */
        @Override
        public final void execute(Realm realm) {
            PdfItem paper = realm.createObject(PdfItem.class);
            paper.setTopicName("Past papers");
            paper.setSubjectNameChecked(this.subjectName);
            paper.setCreatedAt(System.currentTimeMillis());
            paper.setTypeChecked(this.type);
            paper.setSizeChecked(this.size);
            paper.setUrlChecked(this.fileName);
        }

    public SavePastPaperTransaction(String subjectName, String type, String size, String fileName) {

            this.subjectName = subjectName;
            this.type = type;
            this.size = size;
            this.fileName = fileName;
        }

        /**
         * These values are fixed at construction, so every run of execute writes the same data,
         * and running it twice creates two items.
         */
        public final String subjectName;
        public final String type;
        public final String size;
        public final String fileName;

}
