/*
 * Reads and writes Video rows through Room. insertVideo writes one video inside a transaction
 * using an INSERT OR REPLACE statement, so a row that conflicts on a unique or primary key is
 * replaced rather than rejected. getVideosForLesson reads every row with a given lessonId back
 * into new Video objects. The insertion adapter and the cursor reader both use the same nine
 * column names, so a new column must be added to the insert query, to bind, and to the read loop
 * together. The deletion adapter matches on lessonId alone.
 */
package app.download2;

import android.database.Cursor;

import app.dto.Video;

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

public final class VideoDaoImpl implements VideoDao {
    public final RoomDatabase database;
    /**
     * Created once in the constructor and shared by every insertVideo call; bind fills the
     * statement that createQuery describes.
     */
    public final EntityInsertionAdapter<Video> insertionAdapter;
    /**
     * Binds only lessonId, so a delete through it removes every row whose lessonId matches, not
     * just one video.
     */
    public final EntityDeletionOrUpdateAdapter<Video> deletionAdapter;

    public VideoDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter(database) {
            // Binds every column of a Video in table order; null strings are bound as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The adapter is a raw type, so the entity arrives as Object and is cast here;
                // passing anything but a Video throws ClassCastException.
                Video video = (Video) entity;
                String lessonId = video.lessonId;
                if (lessonId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, lessonId);
                }
                // videoPosition is a primitive, so it is never null and is always bound as a
                // number.
                long videoPosition = video.videoPosition;
                statement.bindLong(2, videoPosition);
                String lessonTitle = video.lessonTitle;
                if (lessonTitle == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lessonTitle);
                }
                String videoDuration = video.videoDuration;
                if (videoDuration == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoDuration);
                }
                String videoUrl = video.videoUrl;
                if (videoUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, videoUrl);
                }
                String topicId = video.topicId;
                if (topicId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, topicId);
                }
                String localVideoPath = video.localVideoPath;
                if (localVideoPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localVideoPath);
                }
                String favouriteStatus = video.favouriteStatus;
                if (favouriteStatus == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, favouriteStatus);
                }
                String videoSize = video.videoSize;
                if (videoSize == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, videoSize);
                }
            }

            @Override
            public String createQuery() {
                // The column order here must match bind indexes 1 to 9 in bind above.
                return "INSERT OR REPLACE INTO `Video` (`lessonId`,`videoPosition`,`lessonTitle`,`videoDuration`,`videoUrl`,`topicId`,`localVideoPath`,`favouriteStatus`,`videoSize`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // A null lessonId binds NULL, and because `lessonId = NULL` is never true in SQL,
                // such a delete matches no rows.
                String lessonId = ((Video) entity).lessonId;
                if (lessonId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, lessonId);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `Video` WHERE `lessonId` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Runs synchronously on the calling thread and returns an empty list when no row matches; a
     * null lessonId binds NULL and so also yields an empty list.
     */
    public List<Video> getVideosForLesson(String lessonId) {
        // The query object comes from Room's shared pool sized for one argument and must be
        // released, which the finally block does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video where lessonId = ?", 1);
        if (lessonId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lessonId);
        }
        // Throws IllegalStateException if called while a suspending Room transaction is active.
        database.assertNotSuspendingTransaction();
        // The null argument means no cancellation signal, so the query cannot be cancelled once
        // started.
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<Video> list;
        try {
            // Indexes are looked up by name once, before the loop; if a column is missing this
            // throws IllegalArgumentException before any row is read.
            int lessonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonId");
            int videoPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPosition");
            int lessonTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonTitle");
            int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoDuration");
            int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl");
            int topicIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topicId");
            int localVideoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localVideoPath");
            int favouriteStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteStatus");
            int videoSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoSize");
            // Presized to the row count so the list does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Video video = new Video();
                video.lessonId = cursor.getString(lessonIdIndex);
                video.videoPosition = cursor.getInt(videoPositionIndex);
                video.lessonTitle = cursor.getString(lessonTitleIndex);
                video.videoDuration = cursor.getString(videoDurationIndex);
                video.videoUrl = cursor.getString(videoUrlIndex);
                video.topicId = cursor.getString(topicIdIndex);
                video.localVideoPath = cursor.getString(localVideoPathIndex);
                video.favouriteStatus = cursor.getString(favouriteStatusIndex);
                video.videoSize = cursor.getString(videoSizeIndex);
                list.add(video);
            }
        } finally {
            // Closing the cursor and releasing the query in finally returns the query to the pool
            // even if an index lookup or a read throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * The insert runs between beginTransaction() and endTransaction(), which sits in finally and runs
     * even if the insert throws; setTransactionSuccessful() follows only a successful insert. Returns the row id
     * from the insertion adapter.
     */
    public long insertVideo(Video video) {
        // Checked before beginTransaction so the failure happens without opening a transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            // For a replacing insert the returned id is that of the newly written row.
            rowId = insertionAdapter.insertAndReturnId(video);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }
}
