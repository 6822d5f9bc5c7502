// Stands in for Firebase Realtime Database's DatabaseConfig (fields under the names FigtreeAccessApp uses).
package com.google.firebase.database.core;

public class DatabaseConfig {
    /** Frozen: set when the database is first used. */
    public boolean k;
    /** Persistence enabled: accepted; the tree lives in memory either way. */
    public boolean h;
}
