/*
 * Runs as a Realm transaction for ScoreUploadListener, reading the RealmResults from its trackers
 * holder. Before writing, it checks in order a non-empty field name, an open transaction, the
 * field's internal column name, that column's presence and its BOOLEAN type; each failing check
 * throws before any data changes. Only then does one native call write the flag.
 */
package app.lesson;

import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.internal.OsResults;
import io.realm.internal.Util;

import java.util.Locale;

// Sets the "isUploaded" flag to true on every object of the held results.
public final class UploadedFlagSetter implements Realm.Transaction {

    public final ScoreUploadListener listener;


    public UploadedFlagSetter(ScoreUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void execute(Realm realm) {
        RealmResults results = (RealmResults) this.listener.trackers.element;

        // With no results in the trackers, this throws a NullPointerException.
        if (results == null) throw null;

        String colName = "isUploaded";
        if (Util.isEmptyString("isUploaded")) {
            throw new IllegalArgumentException("Non-empty 'fieldname' required.");
        }
        // This checks the Realm the results belong to; the realm argument itself is not read.
        if (!results.realm.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        // For a Realm, "isUploaded" is mapped through the schema's name table. An unmapped
        // name throws.
        if (results.realm instanceof Realm) {
            String className = results.osResults.table.getClassName();
            // Gives the stored column name for the public field name; null means the model class
            // has no such field.
            colName = results.realm.getSchema().getColumnInfo(className).getInternalFieldName("isUploaded");
            if (colName == null) {
                throw new IllegalArgumentException(String.format("Field '%s' does not exists.", "isUploaded"));
            }
        }

        RealmFieldType type = RealmFieldType.BOOLEAN;

        String className = results.osResults.table.getClassName();
        RealmObjectSchema schema = results.realm.getSchema().get(className);
        long fieldIndex = schema.table.getColumnIndex(colName);

        // -1 from getColumnIndex means the column is absent.
        if (fieldIndex == -1L) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field name '%s' does not exist on schema for '%s'", colName, schema.table.getClassName()));
        }
        RealmFieldType actualType = schema.table.getColumnType(fieldIndex);
        // A field of another type, such as a long isUploaded, fails here and the message names
        // both types.
        if (actualType != type) {
            throw new IllegalArgumentException(String.format("The field '%s.%s' is not of the expected type." +
                    " Actual: %s, Expected: %s", className, colName, actualType, type));
        }
        // colName is the mapped internal name when the results belong to a Realm, so the native
        // side addresses the stored column.
        OsResults.nativeSetBoolean(results.osResults.nativePtr, colName, true);
    }


}
