package com.jalnelor.figtreeaccess.Database;

import android.content.Context;

import app.download2.DocDao;
import app.download2.DocDaoImpl;
import app.download2.ItemDao;
import app.download2.VideoDao;

import i.x.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the open helper for the database file at version 2, with the tables PdfDoc, Video and
 * UsageTracker, and hands out one instance of each DAO.
 */
public final class FigDatabase_Impl extends FigDatabase {

    public volatile DocDao videoDao;
    public volatile ItemDao pdfDocDao;

    @Override
    public i.z.a.c f(i.x.a config) {
        // The 2 is the schema version and equals the target of MIGRATION_1_2. The first hash
        // passed after this callback is the one written into room_master_table in a. A schema
        // change has to keep the CREATE statements, the checks in g and both copies of that hash
        // in step.
        i_2 _openCallback = new i_2(config, new i_2.a(2) {
            // IF NOT EXISTS lets a repeat run keep existing tables and rows. INSERT OR REPLACE
            // with the fixed id 42 keeps room_master_table at one row holding the current hash.
            @Override
            public void a(i.z.a.b_2 _db) {
                ((i.z.a.f.a) _db).i.execSQL("CREATE TABLE IF NOT EXISTS `PdfDoc` (`docId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docUrl` TEXT, `docLocalPath` TEXT, `topicId` TEXT, `type` TEXT, `title` TEXT, `year` INTEGER)");
                ((i.z.a.f.a) _db).i.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`lessonId` TEXT NOT NULL, `videoPosition` INTEGER NOT NULL, `lessonTitle` TEXT, `videoDuration` TEXT, `videoUrl` TEXT, `topicId` TEXT, `localVideoPath` TEXT, `favouriteStatus` TEXT, `videoSize` TEXT, PRIMARY KEY(`lessonId`))");
                ((i.z.a.f.a) _db).i.execSQL("CREATE TABLE IF NOT EXISTS `UsageTracker` (`usageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT, `trackerType` TEXT)");
                ((i.z.a.f.a) _db).i.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((i.z.a.f.a) _db).i.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4f4561a71940a92e2b0063e1bec7271')");
            }

            // Drops the three data tables and every row they hold; room_master_table is left in
            // place.
            @Override
            public void b(i.z.a.b_2 _db) {
                ((i.z.a.f.a) _db).i.execSQL("DROP TABLE IF EXISTS `PdfDoc`");
                ((i.z.a.f.a) _db).i.execSQL("DROP TABLE IF EXISTS `Video`");
                ((i.z.a.f.a) _db).i.execSQL("DROP TABLE IF EXISTS `UsageTracker`");
                // Registered callbacks have nothing to do here; a null entry still fails.
                if (FigDatabase_Impl.this.g != null) {
                    int _size = FigDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FigDatabase_Impl.this.g.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void c(i.z.a.b_2 _db) {
                // Registered callbacks have nothing to do here; a null entry still fails.
                if (FigDatabase_Impl.this.g != null) {
                    int _size = FigDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FigDatabase_Impl.this.g.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            // _db is assigned before i(_db) and the loop run. Unlike b and c, entries are not
            // checked first, so a null entry fails on the call to a.
            @Override
            public void d(i.z.a.b_2 _db) {
                FigDatabase_Impl.this.a_5 = _db;
                FigDatabase_Impl.this.i(_db);
                if (FigDatabase_Impl.this.g != null) {
                    int _size = FigDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FigDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void e(i.z.a.b_2 _db) {
            }

            @Override
            public void f(i.z.a.b_2 _db) {
                i.x.n.b_2.a(_db);
            }

            // Compares each table on disk with its expected shape and returns at the first
            // mismatch, so later tables go unchecked. The message names the table and prints both
            // shapes.
            @Override
            public i_2.b_2 g(i.z.a.b_2 _db) {
                // Initial capacity 7 is the PdfDoc column count; the Video and UsageTracker maps
                // use 9 and 3.
                final HashMap<String, i.x.n.c.a> _columnsPdfDoc = new HashMap<String, i.x.n.c.a>(7);
                // Entries mirror the CREATE statements in a. The boolean is true just for NOT NULL
                // columns, and the next number is 1 only on the primary key: videoPosition gets
                // true, 0 and lessonId gets true, 1.
                _columnsPdfDoc.put("docId", new i.x.n.c.a("docId", "INTEGER", true, 1, null, 1));
                _columnsPdfDoc.put("docUrl", new i.x.n.c.a("docUrl", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("docLocalPath", new i.x.n.c.a("docLocalPath", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("topicId", new i.x.n.c.a("topicId", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("type", new i.x.n.c.a("type", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("title", new i.x.n.c.a("title", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("year", new i.x.n.c.a("year", "INTEGER", false, 0, null, 1));
                final HashSet<i.x.n.c.b_2> _foreignKeysPdfDoc = new HashSet<i.x.n.c.b_2>(0);
                final HashSet<i.x.n.c.d> _indicesPdfDoc = new HashSet<i.x.n.c.d>(0);
                final i.x.n.c _infoPdfDoc = new i.x.n.c("PdfDoc", _columnsPdfDoc, _foreignKeysPdfDoc, _indicesPdfDoc);
                final i.x.n.c _existingPdfDoc = i.x.n.c.a(_db, "PdfDoc");
                if (!_infoPdfDoc.equals(_existingPdfDoc)) {
                    return new i_2.b_2(false, "PdfDoc(com.jalnelor.figtreeaccess.Classes.PdfDoc).\n"
                            + " Expected:\n" + _infoPdfDoc + "\n"
                            + " Found:\n" + _existingPdfDoc);
                }
                final HashMap<String, i.x.n.c.a> _columnsVideo = new HashMap<String, i.x.n.c.a>(9);
                _columnsVideo.put("lessonId", new i.x.n.c.a("lessonId", "TEXT", true, 1, null, 1));
                _columnsVideo.put("videoPosition", new i.x.n.c.a("videoPosition", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("lessonTitle", new i.x.n.c.a("lessonTitle", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoDuration", new i.x.n.c.a("videoDuration", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoUrl", new i.x.n.c.a("videoUrl", "TEXT", false, 0, null, 1));
                _columnsVideo.put("topicId", new i.x.n.c.a("topicId", "TEXT", false, 0, null, 1));
                _columnsVideo.put("localVideoPath", new i.x.n.c.a("localVideoPath", "TEXT", false, 0, null, 1));
                _columnsVideo.put("favouriteStatus", new i.x.n.c.a("favouriteStatus", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoSize", new i.x.n.c.a("videoSize", "TEXT", false, 0, null, 1));
                final HashSet<i.x.n.c.b_2> _foreignKeysVideo = new HashSet<i.x.n.c.b_2>(0);
                final HashSet<i.x.n.c.d> _indicesVideo = new HashSet<i.x.n.c.d>(0);
                final i.x.n.c _infoVideo = new i.x.n.c("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                final i.x.n.c _existingVideo = i.x.n.c.a(_db, "Video");
                if (!_infoVideo.equals(_existingVideo)) {
                    return new i_2.b_2(false, "Video(com.jalnelor.figtreeaccess.Classes.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                final HashMap<String, i.x.n.c.a> _columnsUsageTracker = new HashMap<String, i.x.n.c.a>(3);
                _columnsUsageTracker.put("usageId", new i.x.n.c.a("usageId", "INTEGER", true, 1, null, 1));
                _columnsUsageTracker.put("timestamp", new i.x.n.c.a("timestamp", "TEXT", false, 0, null, 1));
                _columnsUsageTracker.put("trackerType", new i.x.n.c.a("trackerType", "TEXT", false, 0, null, 1));
                final HashSet<i.x.n.c.b_2> _foreignKeysUsageTracker = new HashSet<i.x.n.c.b_2>(0);
                final HashSet<i.x.n.c.d> _indicesUsageTracker = new HashSet<i.x.n.c.d>(0);
                final i.x.n.c _infoUsageTracker = new i.x.n.c("UsageTracker", _columnsUsageTracker, _foreignKeysUsageTracker, _indicesUsageTracker);
                final i.x.n.c _existingUsageTracker = i.x.n.c.a(_db, "UsageTracker");
                if (!_infoUsageTracker.equals(_existingUsageTracker)) {
                    return new i_2.b_2(false, "UsageTracker(com.jalnelor.figtreeaccess.Classes.UsageTracker).\n"
                            + " Expected:\n" + _infoUsageTracker + "\n"
                            + " Found:\n" + _existingUsageTracker);
                }
                // Reached only when all three tables match.
                return new i_2.b_2(true, null);
            }
        }, "b4f4561a71940a92e2b0063e1bec7271", "5054951b6c344ee9c480e1dc3329864f");
        final Context _context = config.b;
        final String _name = config.c;
        // A null context is rejected before any helper is built; _name is passed on unchanged.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final i.z.a.c.b_2 _sqliteConfig = new i.z.a.c.b_2(_context, _name, _openCallback, false);
        final i.z.a.c _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public i.x.f e() {
        // Lists the same three tables created in a, with no views and no shadow tables.
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        final HashMap<String, String> _viewTables = new HashMap<String, String>(0);
        return new i.x.f(this, _viewTables, _shadowTablesMap, "PdfDoc","Video","UsageTracker");
    }

    /**
     * Created lazily. The field is volatile, so the unlocked check sees only a fully built DAO.
     * The second check under the lock stops two racing threads from each building a DocDaoImpl.
     */
    @Override
    public DocDao getVideoDao() {
        if (videoDao != null) {
            return videoDao;
        } else {
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new DocDaoImpl(this);
                }
                return videoDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as getVideoDao, building a VideoDao.
     */
    @Override
    public ItemDao getPdfDocDao() {
        if (pdfDocDao != null) {
            return pdfDocDao;
        } else {
            synchronized(this) {
                if(pdfDocDao == null) {
                    pdfDocDao = new VideoDao(this);
                }
                return pdfDocDao;
            }
        }
    }
}
