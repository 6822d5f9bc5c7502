// Stands in for Firebase Realtime Database's ValueEventRegistration: a listener on a query of the tree.
package com.google.firebase.database.core;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public class ValueEventRegistration {
    final Repo repo;
    final ValueEventListener listener;
    final QuerySpec spec;
    /** The value last raised to the listener. */
    Object last;

    public ValueEventRegistration(Repo repo, ValueEventListener listener, QuerySpec spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }
}
