/*
 * Builds the Room open helper for a SQLite schema of three tables (PdfDoc, Video and
 * UsageTracker), and supplies FigDatabase's DAOs and table clearing. The delegate in
 * createOpenHelper is what Room calls: createAllTables on a new file, the migrate hooks around a
 * version change, onValidateSchema to compare each table with what TableInfo.read finds, and
 * onOpen to store the open database and start the invalidation tracker. Each of the two DAO fields
 * is filled on its first request and then shared by every later caller. clearAllTables checks that
 * it is not on the main thread before it touches the data.
 */
package com.jalnelor.figtreeaccess.Database;

import android.content.Context;

import app.download2.DocDao;
import app.download2.DocDaoImpl;
import app.download2.VideoDao;
import app.download2.VideoDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO accessor builds its implementation with this database instance as the argument.
 */
public final class FigDatabase_Impl extends FigDatabase {

    /**
     * Null until the first videoDao() call, then holds the one VideoDaoImpl every caller gets.
     */
    public volatile VideoDao videoDao;
    /**
     * Backing field for docDao(), despite its name; null until the first call, then holds the one
     * DocDaoImpl.
     */
    public volatile DocDao pdfDocDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 2 is the schema version and equals the target of MIGRATION_1_2. The first hash
        // passed after this callback is the one written into room_master_table in createAllTables. A schema
        // change has to keep the CREATE statements, the checks in onValidateSchema and both copies of that hash
        // in step.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // PdfDoc rows get docId from AUTOINCREMENT when inserted without one; every other
                // column may be null, and year is the only other INTEGER column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PdfDoc` (`docId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docUrl` TEXT, `docLocalPath` TEXT, `topicId` TEXT, `type` TEXT, `title` TEXT, `year` INTEGER)");
                // Video is keyed by the text lessonId rather than a generated number, so two rows
                // with the same lessonId cannot coexist; videoPosition must be non-null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`lessonId` TEXT NOT NULL, `videoPosition` INTEGER NOT NULL, `lessonTitle` TEXT, `videoDuration` TEXT, `videoUrl` TEXT, `topicId` TEXT, `localVideoPath` TEXT, `favouriteStatus` TEXT, `videoSize` TEXT, PRIMARY KEY(`lessonId`))");
                // UsageTracker keeps timestamp as TEXT, so ordering by it follows string
                // comparison.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UsageTracker` (`usageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` TEXT, `trackerType` TEXT)");
                // Room's own bookkeeping table; dropAllTables does not drop it and clearAllTables
                // does not empty it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running this again
                // overwrites the stored hash instead of adding a row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4f4561a71940a92e2b0063e1bec7271')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the three entity tables; IF EXISTS lets each drop succeed on a file
                // that lacks the table.
                _db.execSQL("DROP TABLE IF EXISTS `PdfDoc`");
                _db.execSQL("DROP TABLE IF EXISTS `Video`");
                _db.execSQL("DROP TABLE IF EXISTS `UsageTracker`");
                // Registered callbacks have nothing to do here; a null entry still fails.
                if (FigDatabase_Impl.this.mCallbacks != null) {
                    int _size = FigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FigDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks have nothing to do here; a null entry still fails.
                if (FigDatabase_Impl.this.mCallbacks != null) {
                    int _size = FigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        if (FigDatabase_Impl.this.mCallbacks.get(_i) == null) {
                            throw new NullPointerException();
                        }
                    }
                }
            }

            // _db is assigned before internalInitInvalidationTracker(_db) and the loop run. Unlike dropAllTables
            // and onCreate, entries are not checked first, so a null entry fails on the call to onOpen.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                FigDatabase_Impl.this.mDatabase = _db;
                // Hands the open database to the invalidation tracker, which watches the tables
                // listed in createInvalidationTracker.
                FigDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (FigDatabase_Impl.this.mCallbacks != null) {
                    int _size = FigDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        FigDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Empty: with no FTS tables in this schema, nothing is set up again after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers in the file before migration runs; the schema
                // created here defines none of its own.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 7 matches the seven PdfDoc columns; a column missing from the file, or
                // one the file has beyond these, makes the comparison below fail.
                final HashMap<String, TableInfo.Column> _columnsPdfDoc = new HashMap<String, TableInfo.Column>(7);
                // Entries mirror the CREATE statements in createAllTables. The boolean is true just for NOT NULL
                // columns, and the next number is 1 only on the primary key: videoPosition gets
                // true, 0 and lessonId gets true, 1.
                _columnsPdfDoc.put("docId", new TableInfo.Column("docId", "INTEGER", true, 1, null, 1));
                _columnsPdfDoc.put("docUrl", new TableInfo.Column("docUrl", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("docLocalPath", new TableInfo.Column("docLocalPath", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("topicId", new TableInfo.Column("topicId", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPdfDoc.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPdfDoc = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPdfDoc = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPdfDoc = new TableInfo("PdfDoc", _columnsPdfDoc, _foreignKeysPdfDoc, _indicesPdfDoc);
                // Reads the actual columns, foreign keys and indices of the table from the open
                // file, for comparison with the expected TableInfo.
                final TableInfo _existingPdfDoc = TableInfo.read(_db, "PdfDoc");
                // Returns at the first table that differs, so later tables are not checked and the
                // message describes only this one.
                if (!_infoPdfDoc.equals(_existingPdfDoc)) {
                    return new RoomOpenHelper.ValidationResult(false, "PdfDoc(com.jalnelor.figtreeaccess.Classes.PdfDoc).\n"
                            + " Expected:\n" + _infoPdfDoc + "\n"
                            + " Found:\n" + _existingPdfDoc);
                }
                // Nine entries for the nine Video columns; lessonId is the only key column.
                final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(9);
                _columnsVideo.put("lessonId", new TableInfo.Column("lessonId", "TEXT", true, 1, null, 1));
                _columnsVideo.put("videoPosition", new TableInfo.Column("videoPosition", "INTEGER", true, 0, null, 1));
                _columnsVideo.put("lessonTitle", new TableInfo.Column("lessonTitle", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, 1));
                _columnsVideo.put("topicId", new TableInfo.Column("topicId", "TEXT", false, 0, null, 1));
                _columnsVideo.put("localVideoPath", new TableInfo.Column("localVideoPath", "TEXT", false, 0, null, 1));
                _columnsVideo.put("favouriteStatus", new TableInfo.Column("favouriteStatus", "TEXT", false, 0, null, 1));
                _columnsVideo.put("videoSize", new TableInfo.Column("videoSize", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideo = new TableInfo("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                final TableInfo _existingVideo = TableInfo.read(_db, "Video");
                if (!_infoVideo.equals(_existingVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "Video(com.jalnelor.figtreeaccess.Classes.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                // Three entries for UsageTracker, with usageId as the key.
                final HashMap<String, TableInfo.Column> _columnsUsageTracker = new HashMap<String, TableInfo.Column>(3);
                _columnsUsageTracker.put("usageId", new TableInfo.Column("usageId", "INTEGER", true, 1, null, 1));
                _columnsUsageTracker.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
                _columnsUsageTracker.put("trackerType", new TableInfo.Column("trackerType", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUsageTracker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUsageTracker = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUsageTracker = new TableInfo("UsageTracker", _columnsUsageTracker, _foreignKeysUsageTracker, _indicesUsageTracker);
                final TableInfo _existingUsageTracker = TableInfo.read(_db, "UsageTracker");
                if (!_infoUsageTracker.equals(_existingUsageTracker)) {
                    return new RoomOpenHelper.ValidationResult(false, "UsageTracker(com.jalnelor.figtreeaccess.Classes.UsageTracker).\n"
                            + " Expected:\n" + _infoUsageTracker + "\n"
                            + " Found:\n" + _existingUsageTracker);
                }
                // Reached only when all three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b4f4561a71940a92e2b0063e1bec7271", "5054951b6c344ee9c480e1dc3329864f");
        // config.name may be null and is passed on unchanged; only a null context is rejected.
        final Context _context = config.context;
        final String _name = config.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Passing _openCallback here is what makes the delegate methods above run when the
        // returned helper opens the database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The factory in the configuration decides which SupportSQLiteOpenHelper implementation
        // backs the result.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Lists the same three tables created in createAllTables, with no views and no shadow tables.
        final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
        final HashMap<String, String> _viewTables = new HashMap<String, String>(0);
        // The tracker observes only the names given here, so they have to match the CREATE
        // statements exactly for changes to a table to reach its observers.
        return new InvalidationTracker(this, _viewTables, _shadowTablesMap, "PdfDoc","Video","UsageTracker");
    }

    /**
     * Created lazily. The field is volatile, so the unlocked check sees only a fully built DAO.
     * The second check under the lock stops two racing threads from each building a VideoDaoImpl.
     */
    @Override
    public VideoDao videoDao() {
        // Fast path with no lock once the DAO exists.
        if (videoDao != null) {
            return videoDao;
        } else {
            // Both DAO accessors lock on this database object, so during first creation they also
            // wait for each other.
            synchronized(this) {
                if(videoDao == null) {
                    videoDao = new VideoDaoImpl(this);
                }
                return videoDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as videoDao, building a DocDaoImpl.
     */
    @Override
    public DocDao docDao() {
        if (pdfDocDao != null) {
            return pdfDocDao;
        } else {
            synchronized(this) {
                if(pdfDocDao == null) {
                    pdfDocDao = new DocDaoImpl(this);
                }
                return pdfDocDao;
            }
        }
    }

    /**
     * Deletes every row of the three tables in one transaction; the tables stay.
     */
    @Override
    public void clearAllTables() {
        // Room's check that fails when called on the main thread unless the configuration allows
        // main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database may open the file first, which runs the open helper's
        // callbacks built above.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls all three back, so no table is left half cleared.
            super.beginTransaction();
            // No foreign keys link the tables, so the delete order does not matter.
            _db.execSQL("DELETE FROM `PdfDoc`");
            _db.execSQL("DELETE FROM `Video`");
            _db.execSQL("DELETE FROM `UsageTracker`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
