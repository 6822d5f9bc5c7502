// Stands in for Firebase Realtime Database's Query: a path of the in-memory tree with an order and a limit.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    /** The tree this query reads (SubscriptionActivity registers through these three names). */
    public final Repo a_5;
    final String path;
    private final String orderBy;
    private final int limitToLast;

    Query(Repo repo, String path, String orderBy, int limitToLast) {
        this.a_5 = repo;
        this.path = path;
        this.orderBy = orderBy;
        this.limitToLast = limitToLast;
    }

    public QuerySpec c() {
        return new QuerySpec(path, orderBy, limitToLast);
    }

    public void a(ValueEventRegistration registration) {
        a_5.add(registration);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        a(new ValueEventRegistration(a_5, listener, c()));
        return listener;
    }

    /** Called once, with the value now; then the listener is taken off. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        a(new ValueEventRegistration(a_5, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                a_5.remove(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                a_5.remove(this);
                listener.onCancelled(error);
            }
        }, c()));
    }

    /** Takes the listener off; it is called no more. */
    public void removeEventListener(ValueEventListener listener) {
        a_5.remove(listener);
    }

    /** Accepted: the whole tree is always at hand. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String child) {
        return new Query(a_5, path, child, limitToLast);
    }

    public Query orderByKey() {
        return new Query(a_5, path, "$key", limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(a_5, path, orderBy, limit);
    }
}
