/*
 * Background step that finds the stored pdfdoc rows for a paper's topic and gives them to the UI
 * thread. Inside an Anko async block, it runs a Room query through the DocDaoImpl's database and
 * turns each cursor row into a DocRecord. It then stores the list in an ObjectRef. uiThread later
 * runs ResultDownloadAction with that ref. That action picks the view holder's status icon and
 * click mode by whether the list is empty. The adapter, paper and view holder given to the
 * constructor are the ones the UI step updates.
 */
package app.course;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.download2.DatabaseHolder;
import app.download2.DocDao;
import app.download2.DocDaoImpl;
import app.dto.DocRecord;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LoadPastPapersAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<PepPaperAdapter>, kotlin.Unit> {
    public final PepPaperAdapter adapter;
    public final DocRecord paper;
    /**
     * The row whose statusView and click listener ResultDownloadAction sets once the query
     * finishes.
     */
    public final PepPaperAdapter.PepPaperViewHolder viewHolder;

    /**
     * Reads every pdfdoc row for paper.topicId on the calling thread, then passes a
     * ResultDownloadAction holding that list to uiThread.
     */
    @Override
    public kotlin.Unit invoke(org.jetbrains.anko.AnkoAsyncContext<PepPaperAdapter> it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "$receiver");
            throw null;
        } else {

            // The DAO comes from the database that DatabaseHolder returns for the adapter's
            // context.
            DocDao docDao = DatabaseHolder.getDatabase(adapter.context).docDao();
            kotlin.jvm.internal.Ref.ObjectRef docsRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
            String topicId = paper.topicId;
            DocDaoImpl docDaoImpl = (DocDaoImpl) docDao;
            // docDao must be a DocDaoImpl. The cast fails for any other DocDao.
            if (docDaoImpl == null) {
                throw null;
            }
            // One placeholder. A null topicId goes through bindNull(1) instead of bindString(1, topicId).
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pdfdoc where topicId = ?", 1);
            if (topicId == null) {
                query.bindNull(1);
            } else {
                query.bindString(1, topicId);
            }
            // Room's check that this blocking query is not running inside a suspending
            // transaction.
            docDaoImpl.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(docDaoImpl.database, query, false, null);
            ArrayList<DocRecord> papers;
            try {
                // Each lookup throws if its column is missing, before any row is read; the finally
                // block still closes the cursor.
                int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docId");
                int docUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docUrl");
                int docLocalPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docLocalPath");
                int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                // An empty result gives an empty list, which ResultDownloadAction shows as the
                // download icon with click mode 0.
                papers = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    DocRecord doc = new DocRecord();
                    doc.docId = cursor.getInt(docIdIndex);
                    doc.url = cursor.getString(docUrlIndex);
                    doc.localPath = cursor.getString(docLocalPathIndex);
                    doc.topicId = cursor.getString(topicIdIndex);
                    doc.type = cursor.getString(typeIndex);
                    doc.title = cursor.getString(titleIndex);
                    // year is nullable, so a NULL column stays null instead of being read as a
                    // number.
                    doc.year = cursor.isNull(yearIndex) ? null : Long.valueOf(cursor.getLong(yearIndex));
                    papers.add(doc);
                }
            } finally {
                // The cursor is closed and query.release() runs even if reading a row throws.
                cursor.close();
                query.release();
            }
            // This ref is what ResultDownloadAction reads on the UI thread.
            docsRef.element = papers;
            for (DocRecord doc : papers) {
            }
            // uiThread runs the action on the main thread and gives it the adapter held by the
            // async context.
            org.jetbrains.anko.AsyncKt.uiThread(it, new ResultDownloadAction(this, docsRef));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * super(1) gives the Lambda an arity of one, matching Function1.
     */
    public LoadPastPapersAction(PepPaperAdapter adapter, DocRecord paper, PepPaperAdapter.PepPaperViewHolder viewHolder) {
        super(1);
        this.adapter = adapter;
        this.paper = paper;
        this.viewHolder = viewHolder;
    }
}
