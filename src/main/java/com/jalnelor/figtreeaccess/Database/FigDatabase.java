/*
 * Declares the Room database type with its two DAO accessors and a version 1 to 2 migration whose
 * migrate step runs no SQL, leaving tables and rows as they are.
 */
package com.jalnelor.figtreeaccess.Database;

import app.download2.DocDao;
import app.download2.VideoDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class FigDatabase extends RoomDatabase {
    public abstract DocDao docDao();
    public abstract VideoDao videoDao();

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No schema changes between versions 1 and 2.
        }
    };
}
