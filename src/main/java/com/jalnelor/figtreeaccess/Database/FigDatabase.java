package com.jalnelor.figtreeaccess.Database;

import app.download2.DocDao;
import app.download2.ItemDao;

import i.x.h_2;

public abstract class FigDatabase extends h_2 {
    public abstract DocDao getVideoDao();
    public abstract ItemDao getPdfDocDao();

    /**
     * Steps a version-1 database to version 2 without running any SQL, so existing tables and rows
     * stay as they are.
     */
    public static final i.x.m.a MIGRATION_1_2 = new i.x.m.a(1, 2) {
        @Override
        public void a(i.z.a.b_2 database) {
            // No schema changes between versions 1 and 2.
        }
    };
}
