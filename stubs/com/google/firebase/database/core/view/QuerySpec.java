// Stands in for Firebase Realtime Database's QuerySpec: a path with its order and limit.
package com.google.firebase.database.core.view;

public final class QuerySpec {
    public final String path;
    /** null for key order without a query, "$key" for orderByKey, else the child that orderByChild names. */
    public final String orderBy;
    /** limitToLast's count; 0 for no limit. */
    public final int limitToLast;

    public QuerySpec(String path, String orderBy, int limitToLast) {
        this.path = path;
        this.orderBy = orderBy;
        this.limitToLast = limitToLast;
    }
}
