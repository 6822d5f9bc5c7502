/*
 * Implements DocDao over the PdfDoc table with Room statements written out by hand. One insert
 * adapter writes a DocRecord's seven fields, and two queries map cursor rows back into DocRecord
 * lists. insertDoc wraps the adapter in a transaction and returns the row id. Each query acquires
 * a pooled RoomSQLiteQuery, binds its parameters, reads every row, then closes the cursor and
 * releases the query. Column names in the SQL and in the cursor lookups must match the PdfDoc
 * schema.
 */
package app.download2;

import android.database.Cursor;

import app.dto.DocRecord;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class DocDaoImpl implements DocDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DocRecord> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<DocRecord> deletionAdapter;

    public DocDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // nullif sends a docId of 0 as NULL, leaving the key to the column definition,
                // while any other id, e.g. 42, is written as is; OR REPLACE then replaces a row
                // whose key already exists instead of failing.
                return "INSERT OR REPLACE INTO `PdfDoc` (`docId`,`docUrl`,`docLocalPath`,`topicId`,`type`,`title`,`year`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {

                // The seven placeholders are bound in the column order of the SQL above, and a
                // null string field gets bindNull so it is stored as SQL NULL.
                DocRecord value = (DocRecord) entity;
                long id = (long) value.docId;
                statement.bindLong(1, id);
                if (value.url == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.url);
                }
                if (value.localPath == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.localPath);
                }
                if (value.topicId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.topicId);
                }
                if (value.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.type);
                }
                if (value.title == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.title);
                }
                // year is a boxed Long, so it is checked for null before unboxing into bindLong; a
                // null year is stored as NULL and read back as null by the queries.
                if (value.year == null) {
                    statement.bindNull(7);
                } else {
                    long longValue = value.year;
                    statement.bindLong(7, longValue);
                }
            }
        };
        // Deletion matches on docId alone, so only the id of the passed record is bound.
        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PdfDoc` WHERE `docId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                DocRecord value = (DocRecord)entity;
                long id = (long) value.docId;
                statement.bindLong(1, id);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public long insertDoc(DocRecord doc) {
        // The insert sits between beginTransaction() and endTransaction(). setTransactionSuccessful()
        // runs only if the insert returns normally, while endTransaction() in finally runs either way.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long result;
        try {
            // The returned row id is what InsertDocTask.onPostExecute compares with -1 to choose
            // between a notification and an error toast.
            result = this.insertionAdapter.insertAndReturnId(doc);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
           this.database.endTransaction();
          }
    }

    public List<DocRecord> findByTopicAndType(String topic, String type) {
        // topicId is compared with =, but type with LIKE, so a type containing % acts as a
        // pattern, e.g. "pdf%" matches both "pdf" and "pdfs".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pdfdoc where topicId = ? and type like ?",  2);
        // A null topic binds NULL, and topicId = NULL is never true in SQL, so the result is then
        // an empty list.
        if (topic == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topic);
        }
        query.bindString(2, type);
        this.database.assertNotSuspendingTransaction();
        // The cursor is read directly, with no copy and no cancellation signal, so it must be
        // closed in the finally below.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and
            // getColumnIndexOrThrow fails at once if the table lacks any of them.
            int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docId");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docUrl");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docLocalPath");
            int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            // The list is presized to the row count; with no matching rows the method returns an
            // empty list, not null.
            List<DocRecord> docs = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DocRecord doc = new DocRecord();
                boolean hasYear = false;
                doc.docId = cursor.getInt(docIdIndex);
                doc.url = cursor.getString(urlIndex);
                doc.localPath = cursor.getString(localPathIndex);
                doc.topicId = cursor.getString(topicIdIndex);
                doc.type = cursor.getString(typeIndex);
                doc.title = cursor.getString(titleIndex);
                // year is the only nullable numeric column: an SQL NULL becomes a null Long
                // instead of being passed to getLong.
                if (!cursor.isNull(yearIndex)) {
                    hasYear = true;
                }
                doc.year = hasYear ? Long.valueOf(cursor.getLong(yearIndex)) : null;
                docs.add(doc);
            }
            return docs;
        } finally {
            // Both steps run even when mapping throws; the query goes back to Room's pool only
            // after the cursor is closed.
            cursor.close();
            query.release();
        }
    }

    public List<DocRecord> findByDocId(int docId) {
        // Same row mapping as findByTopicAndType, keyed on docId; the list is empty when no row
        // has that id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM pdfdoc where docId = ?",  1);
        query.bindLong(1, (long) docId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docId");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docUrl");
            int localPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docLocalPath");
            int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "year");
            List<DocRecord> docs = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DocRecord doc = new DocRecord();
                boolean hasYear = false;
                doc.docId = cursor.getInt(docIdIndex);
                doc.url = cursor.getString(urlIndex);
                doc.localPath = cursor.getString(localPathIndex);
                doc.topicId = cursor.getString(topicIdIndex);
                doc.type = cursor.getString(typeIndex);
                doc.title = cursor.getString(titleIndex);
                if (!cursor.isNull(yearIndex)) {
                    hasYear = true;
                }
                doc.year = hasYear ? Long.valueOf(cursor.getLong(yearIndex)) : null;
                docs.add(doc);
            }
            return docs;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
