// Stands in for Firebase Realtime Database's DatabaseConfig (FigtreeAccessApp sets persistence on it).
package com.google.firebase.database.core;

public class DatabaseConfig {
    /** Frozen: set when the database is first used. */
    public boolean frozen;
    /** Persistence enabled: accepted; the tree lives in memory either way. */
    public boolean persistenceEnabled;
}
