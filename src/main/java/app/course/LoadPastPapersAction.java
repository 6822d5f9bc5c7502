package app.course;

import android.database.Cursor;

import app.download2.DatabaseHolder;
import app.download2.DocDao;
import app.download2.DocDaoImpl;
import app.dto.DocRecord;

import java.util.ArrayList;

import l.o.c.g_2;

public final class LoadPastPapersAction extends l.o.c.h_2 implements l.o.b.l_2<org.jetbrains.anko.AnkoAsyncContext<PepPaperAdapter>, l.j_2> {
    public final PepPaperAdapter owner;
    public final DocRecord topic;
    public final PepPaperAdapter.PepPaperViewHolder callback;

    /**
     * Reads every pdfdoc row for topic.topicId on the calling thread, then passes a
     * ResultDownloadAction holding that list to uiThread.
     */
    @Override
    public Object c(Object obj) {
        org.jetbrains.anko.AnkoAsyncContext it = (org.jetbrains.anko.AnkoAsyncContext) obj;
        if (it == null) {
            g_2.g("$receiver");
            throw null;
        } else {

            DocDao examDao = DatabaseHolder.getDatabase(owner.context).docDao();
            l.o.c.q docsRef = new l.o.c.q<>();
            String topicId = topic.topicId;
            DocDaoImpl docDaoImpl = (DocDaoImpl) examDao;
            // examDao must be a DocDaoImpl. The cast fails for any other DocDao.
            if (docDaoImpl == null) {
                throw null;
            }
            // One placeholder. A null topicId goes through e(1) instead of f(1, topicId).
            i.x.j_2 query = i.x.j_2.c("SELECT * FROM pdfdoc where topicId = ?", 1);
            if (topicId == null) {
                query.e(1);
            } else {
                query.f(1, topicId);
            }
            docDaoImpl.database.b();
            Cursor cursor = i.x.n.b_2.b(docDaoImpl.database, query, false, null);
            ArrayList<DocRecord> docRecordArrayList;
            try {
                // Column indices are resolved once by name, so the loop does not depend on the
                // table's column order.
                int docIdIndex = h.a.a.b.a.E(cursor, "docId");
                int docUrlIndex = h.a.a.b.a.E(cursor, "docUrl");
                int docLocalPathIndex = h.a.a.b.a.E(cursor, "docLocalPath");
                int topicIdIndex = h.a.a.b.a.E(cursor, "topicId");
                int typeIndex = h.a.a.b.a.E(cursor, "type");
                int titleIndex = h.a.a.b.a.E(cursor, "title");
                int yearIndex = h.a.a.b.a.E(cursor, "year");
                // Pre-sized from getCount. For example, 3 matching rows give a list with room for
                // 3.
                docRecordArrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DocRecord doc = new DocRecord();
                    doc.docId = cursor.getInt(docIdIndex);
                    doc.docUrl = cursor.getString(docUrlIndex);
                    doc.docLocalPath = cursor.getString(docLocalPathIndex);
                    doc.topicId = cursor.getString(topicIdIndex);
                    doc.type = cursor.getString(typeIndex);
                    doc.title = cursor.getString(titleIndex);
                    // A NULL year stays null, since getLong cannot represent NULL.
                    doc.year = cursor.isNull(yearIndex) ? null : Long.valueOf(cursor.getLong(yearIndex));
                    docRecordArrayList.add(doc);
                }
            } finally {
                // The cursor is closed and query.g() runs even if reading a row throws.
                cursor.close();
                query.g();
            }
            docsRef.i = docRecordArrayList;
            for (DocRecord doc : docRecordArrayList) {
            }
            org.jetbrains.anko.AsyncKt.uiThread(it, new ResultDownloadAction(this, docsRef));
            return l.j_2.a;
        }
    }

    public LoadPastPapersAction(PepPaperAdapter owner, DocRecord topic, PepPaperAdapter.PepPaperViewHolder callback) {
        super(1);
        this.owner = owner;
        this.topic = topic;
        this.callback = callback;
    }
}
