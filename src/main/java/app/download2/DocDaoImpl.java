package app.download2;

import android.database.Cursor;

import app.dto.DocRecord;

import h.a.a.b.a;
import i.x.b_2;
import i.x.c;
import i.x.h_2;
import i.x.j_2;
import i.z.a.f.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the PdfDoc table. The field url maps to column docUrl and localPath to
 * docLocalPath; the other names match.
 */
@SuppressWarnings("unchecked")
public final class DocDaoImpl implements DocDao {
    public final h_2 database;
    public final c<DocRecord> insertAdapter;
    public final b_2<DocRecord> deleteAdapter;

    public DocDaoImpl(h_2 database) {
        this.database = database;
        insertAdapter = new c(database) {
            @Override
            public String b() {
                // nullif(?, 0) binds NULL for a record whose docId is still 0, rather than storing
                // 0. OR REPLACE lets a row that clashes on a key replace the old one instead of
                // failing.
                return "INSERT OR REPLACE INTO `PdfDoc` (`docId`,`docUrl`,`docLocalPath`,`topicId`,`type`,`title`,`year`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void d(f statement, Object v) {

                DocRecord value = (DocRecord) v;
                // Placeholders are 1-based and follow the column list order in the statement
                // above.
                long id = (long) value.docId;
                statement.i.bindLong(1, id);
                if (value.url == null) {
                    statement.i.bindNull(2);
                } else {
                    statement.i.bindString(2, value.url);
                }
                if (value.localPath == null) {
                    statement.i.bindNull(3);
                } else {
                    statement.i.bindString(3, value.localPath);
                }
                if (value.topicId == null) {
                    statement.i.bindNull(4);
                } else {
                    statement.i.bindString(4, value.topicId);
                }
                if (value.type == null) {
                    statement.i.bindNull(5);
                } else {
                    statement.i.bindString(5, value.type);
                }
                if (value.title == null) {
                    statement.i.bindNull(6);
                } else {
                    statement.i.bindString(6, value.title);
                }
                // A null year binds SQL NULL, and the finders read that back as a null year.
                if (value.year == null) {
                    statement.i.bindNull(7);
                } else {
                    long longValue = value.year;
                    statement.i.bindLong(7, longValue);
                }
            }
        };
        deleteAdapter = new b_2(database) {
            @Override
            public String b() {
                // Only docId is bound, so no other field of the record affects which row is
                // deleted.
                return "DELETE FROM `PdfDoc` WHERE `docId` = ?";
            }

            @Override
            public void d(f statement, Object v) {
                DocRecord value = (DocRecord)v;
                long id = (long) value.docId;
                statement.i.bindLong(1, id);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public long insertDoc(DocRecord doc) {
        // The insert sits between c() and g(). l() runs only if f(doc) returns normally, while g()
        // in finally runs either way.
        this.database.b();
        this.database.c();
        long result;
        try {
            result = this.insertAdapter.f(doc);
            this.database.l();
            return result;
        } finally {
           this.database.g();
          }
    }

    public List<DocRecord> findByTopicAndType(String topic, String type) {
        // type is matched with LIKE, so % and _ in the argument act as wildcards. A null topic
        // binds NULL, which = never matches, so the list comes back empty.
        j_2 acquire = j_2.c("SELECT * FROM pdfdoc where topicId = ? and type like ?",  2);
        if (topic == null) {
            acquire.e(1);
        } else {
            acquire.f(1, topic);
        }
        acquire.f(2, type);
        this.database.b();
        // The cursor is closed and the statement released in finally, even when reading a row
        // throws.
        Cursor query = i.x.n.b_2.b(this.database, acquire, false, null);
        try {
            int docIdIndex = a.E(query, "docId");
            int urlIndex = a.E(query, "docUrl");
            int localPathIndex = a.E(query, "docLocalPath");
            int topicIdIndex = a.E(query, "topicId");
            int typeIndex = a.E(query, "type");
            int titleIndex = a.E(query, "title");
            int yearIndex = a.E(query, "year");
            // getCount only sizes the list; a query with no rows gives an empty list, never null.
            List<DocRecord> arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DocRecord pdfDoc = new DocRecord();
                boolean hasYear = false;
                pdfDoc.docId = query.getInt(docIdIndex);
                pdfDoc.url = query.getString(urlIndex);
                pdfDoc.localPath = query.getString(localPathIndex);
                pdfDoc.topicId = query.getString(topicIdIndex);
                pdfDoc.type = query.getString(typeIndex);
                pdfDoc.title = query.getString(titleIndex);
                // isNull is checked first so that a NULL year stays null instead of becoming a
                // number.
                if (!query.isNull(yearIndex)) {
                    hasYear = true;
                }
                pdfDoc.year = hasYear ? Long.valueOf(query.getLong(yearIndex)) : null;
                arrayList.add(pdfDoc);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.g();
        }
    }

    /**
     * Returns every row with this docId as a list, which is empty when none matches.
     */
    public List<DocRecord> findByDocId(int docId) {
        j_2 acquire = j_2.c("SELECT * FROM pdfdoc where docId = ?",  1);
        acquire.d(1, (long) docId);
        this.database.b();
        Cursor query = i.x.n.b_2.b(this.database, acquire, false, null);
        try {
            int docIdIndex = a.E(query, "docId");
            int urlIndex = a.E(query, "docUrl");
            int localPathIndex = a.E(query, "docLocalPath");
            int topicIdIndex = a.E(query, "topicId");
            int typeIndex = a.E(query, "type");
            int titleIndex = a.E(query, "title");
            int yearIndex = a.E(query, "year");
            List<DocRecord> arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                DocRecord pdfDoc = new DocRecord();
                boolean hasYear = false;
                pdfDoc.docId = query.getInt(docIdIndex);
                pdfDoc.url = query.getString(urlIndex);
                pdfDoc.localPath = query.getString(localPathIndex);
                pdfDoc.topicId = query.getString(topicIdIndex);
                pdfDoc.type = query.getString(typeIndex);
                pdfDoc.title = query.getString(titleIndex);
                if (!query.isNull(yearIndex)) {
                    hasYear = true;
                }
                pdfDoc.year = hasYear ? Long.valueOf(query.getLong(yearIndex)) : null;
                arrayList.add(pdfDoc);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.g();
        }
    }
}
