package app.download2;

import android.database.Cursor;

import app.dto.Video;

import i.x.h_2;
import i.x.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the Video table. Inserts use INSERT OR REPLACE, so a row that collides on a
 * unique or primary key is replaced, not rejected.
 */
public final class VideoDaoImpl implements VideoDao {
    public final h_2 database;
    public final i.x.c<Video> insertionAdapter;
    public final i.x.b_2<Video> deletionAdapter;

    public VideoDaoImpl(h_2 database) {
        this.database = database;
        insertionAdapter = new i.x.c(database) {
            // Binds every column of a Video in table order; null strings are bound as SQL NULL.
            @Override
            public void d(i.z.a.f.f statement, Object entity) {
                Video video = (Video) entity;
                String lessonId = video.lessonId;
                if (lessonId == null) {
                    statement.i.bindNull(1);
                } else {
                    statement.i.bindString(1, lessonId);
                }
                // videoPosition is always bound as a number and never as NULL. It is read back
                // with getInt in getVideosForLesson.
                long videoPosition = video.videoPosition;
                statement.i.bindLong(2, videoPosition);
                String lessonTitle = video.lessonTitle;
                if (lessonTitle == null) {
                    statement.i.bindNull(3);
                } else {
                    statement.i.bindString(3, lessonTitle);
                }
                String videoDuration = video.videoDuration;
                if (videoDuration == null) {
                    statement.i.bindNull(4);
                } else {
                    statement.i.bindString(4, videoDuration);
                }
                String videoUrl = video.videoUrl;
                if (videoUrl == null) {
                    statement.i.bindNull(5);
                } else {
                    statement.i.bindString(5, videoUrl);
                }
                String topicId = video.topicId;
                if (topicId == null) {
                    statement.i.bindNull(6);
                } else {
                    statement.i.bindString(6, topicId);
                }
                String localVideoPath = video.localVideoPath;
                if (localVideoPath == null) {
                    statement.i.bindNull(7);
                } else {
                    statement.i.bindString(7, localVideoPath);
                }
                String favouriteStatus = video.favouriteStatus;
                if (favouriteStatus == null) {
                    statement.i.bindNull(8);
                } else {
                    statement.i.bindString(8, favouriteStatus);
                }
                String videoSize = video.videoSize;
                if (videoSize == null) {
                    statement.i.bindNull(9);
                } else {
                    statement.i.bindString(9, videoSize);
                }
            }

            @Override
            public String b() {
                // The column order here must match bind indexes 1 to 9 in d above.
                return "INSERT OR REPLACE INTO `Video` (`lessonId`,`videoPosition`,`lessonTitle`,`videoDuration`,`videoUrl`,`topicId`,`localVideoPath`,`favouriteStatus`,`videoSize`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        deletionAdapter = new i.x.b_2(database) {
            @Override
            public void d(i.z.a.f.f statement, Object entity) {
                // Deletion matches on lessonId alone; every other field of the entity is ignored.
                String lessonId = ((Video) entity).lessonId;
                if (lessonId == null) {
                    statement.i.bindNull(1);
                } else {
                    statement.i.bindString(1, lessonId);
                }
            }

            @Override
            public String b() {
                // A null lessonId is bound as NULL, and "= NULL" matches no row in SQL, so nothing
                // is deleted.
                return "DELETE FROM `Video` WHERE `lessonId` = ?";
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Returns every row whose lessonId equals the argument, or an empty list when none match. A
     * null argument is bound as NULL and so always yields an empty list.
     */
    public List<Video> getVideosForLesson(String lessonId) {
        j_2 query = j_2.c("SELECT * FROM video where lessonId = ?", 1);
        if (lessonId == null) {
            query.e(1);
        } else {
            query.f(1, lessonId);
        }
        database.b();
        // The cursor and query are released in the finally block, both on success and when reading
        // a row throws.
        Cursor cursor = i.x.n.b_2.b(database, query, false, null);
        ArrayList<Video> list;
        try {
            // Indexes are looked up by column name, so the column order of SELECT * does not
            // matter.
            int lessonIdIndex = h.a.a.b.a.E(cursor, "lessonId");
            int videoPositionIndex = h.a.a.b.a.E(cursor, "videoPosition");
            int lessonTitleIndex = h.a.a.b.a.E(cursor, "lessonTitle");
            int videoDurationIndex = h.a.a.b.a.E(cursor, "videoDuration");
            int videoUrlIndex = h.a.a.b.a.E(cursor, "videoUrl");
            int topicIdIndex = h.a.a.b.a.E(cursor, "topicId");
            int localVideoPathIndex = h.a.a.b.a.E(cursor, "localVideoPath");
            int favouriteStatusIndex = h.a.a.b.a.E(cursor, "favouriteStatus");
            int videoSizeIndex = h.a.a.b.a.E(cursor, "videoSize");
            // getCount only sizes the list up front.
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
            cursor.close();
            query.g();
        }
        return list;
    }

    /**
     * The insert runs between database.c() and database.g(). g() sits in finally and runs even if
     * the insert throws, while l() is reached only after a successful insert. Returns the row id
     * from the insertion adapter.
     */
    public long insert(Video video) {
        database.b();
        database.c();
        long rowId;
        try {
            rowId = insertionAdapter.f(video);
            database.l();
        } finally {
            database.g();
        }
        return rowId;
    }
}
