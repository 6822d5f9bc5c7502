package io.realm;

/**
 * Callback given the changed element together with its change set.
 */
public interface OrderedRealmCollectionChangeListener<T> {
   void onChange(T element, OrderedCollectionChangeSet changeSet);
}
