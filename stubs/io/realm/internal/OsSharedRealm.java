// Stand-in for Realm's io.realm.internal.OsSharedRealm: the in-memory store of one configuration (its tables and write lock).
package io.realm.internal;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class OsSharedRealm {
    public final long schemaVersion;
    public final ColumnIndices columnIndices;
    private final Map<String, Table> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private Map<Table, List<Object[][]>> saved;

    /** A new store with an empty table for each class the mediator knows. */
    public OsSharedRealm(RealmProxyMediator mediator, long schemaVersion) {
        this.schemaVersion = schemaVersion;
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infos = mediator.getExpectedObjectSchemaInfoMap();
        for (OsObjectSchemaInfo info : infos.values()) {
            tables.put(Table.getTableNameForClass(info.className), new Table(this, info));
        }
        columnIndices = new ColumnIndices(mediator, new OsSchemaInfo(infos.values()));
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The store has no table " + name);
        }
        return table;
    }

    /** Takes the write lock (waiting for another thread's transaction) and notes the rows to roll back to. */
    public void beginTransaction() {
        writeLock.lock();
        saved = new HashMap<>();
        for (Table table : tables.values()) {
            saved.put(table, table.saveRows());
        }
    }

    public void commitTransaction() {
        saved = null;
        writeLock.unlock();
    }

    public void cancelTransaction() {
        for (Map.Entry<Table, List<Object[][]>> entry : saved.entrySet()) {
            entry.getKey().restoreRows(entry.getValue());
        }
        commitTransaction();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
