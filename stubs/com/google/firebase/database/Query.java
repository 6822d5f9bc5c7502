// Stands in for Firebase Realtime Database's Query: a path of the in-memory tree with an order and a limit.
package com.google.firebase.database;

import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QuerySpec;

public class Query {
    /** The tree this query reads (SubscriptionActivity registers a listener through repo, getSpec and addEventRegistration). */
    public final Repo repo;
    final String path;
    private final String orderBy;
    private final int limitToLast;

    Query(Repo repo, String path, String orderBy, int limitToLast) {
        this.repo = repo;
        this.path = path;
        this.orderBy = orderBy;
        this.limitToLast = limitToLast;
    }

    public QuerySpec getSpec() {
        return new QuerySpec(path, orderBy, limitToLast);
    }

    public void addEventRegistration(ValueEventRegistration registration) {
        repo.add(registration);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addEventRegistration(new ValueEventRegistration(repo, listener, getSpec()));
        return listener;
    }

    /** Called once, with the value now; then the listener is taken off. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        addEventRegistration(new ValueEventRegistration(repo, new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                repo.remove(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                repo.remove(this);
                listener.onCancelled(error);
            }
        }, getSpec()));
    }

    /** Takes the listener off; it is called no more. */
    public void removeEventListener(ValueEventListener listener) {
        repo.remove(listener);
    }

    /** Accepted: the whole tree is always at hand. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String child) {
        return new Query(repo, path, child, limitToLast);
    }

    public Query orderByKey() {
        return new Query(repo, path, "$key", limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(repo, path, orderBy, limit);
    }
}
