// Stand-in for Realm's io.realm.OrderedCollectionChangeSet, the change set that OrderedRealmCollectionChangeListener receives.
package io.realm;

public interface OrderedCollectionChangeSet {
}
