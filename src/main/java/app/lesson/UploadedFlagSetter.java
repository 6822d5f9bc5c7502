package app.lesson;

import io.realm.Realm;
import io.realm.RealmFieldType;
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
        if (Util.b("isUploaded")) {
            throw new IllegalArgumentException("Non-empty 'fieldname' required.");
        }
        // Checked before any lookup, so a call made outside a transaction fails before anything is
        // written.
        if (!results.i.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        // For a Realm, "isUploaded" is mapped through the schema's name table. An unmapped
        // name throws.
        if (results.i instanceof Realm) {
            String className = results.l.l.b();
            colName = results.i.e().c(className).c.get("isUploaded");
            if (colName == null) {
                throw new IllegalArgumentException(String.format("Field '%s' does not exists.", "isUploaded"));
            }
        }

        RealmFieldType type = RealmFieldType.BOOLEAN;

        String className = results.l.l.b();
        j.a.b0 schema = results.i.e().b(className);
        long fieldIndex = schema.c_3.d(colName);

        // -1 from d() means the column is absent.
        if (fieldIndex == -1L) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field name '%s' does not exist on schema for '%s'", colName, schema.c_3.b()));
        }
        RealmFieldType actualType = schema.c_3.f(fieldIndex);
        // Only BOOLEAN columns are accepted. Any other type throws before the write.
        if (actualType != type) {
            throw new IllegalArgumentException(String.format("The field '%s.%s' is not of the expected type." +
                    " Actual: %s, Expected: %s", className, colName, actualType, type));
        }
        // Sets the column to true on every row of the native results in one call.
        OsResults.nativeSetBoolean(results.l.i, colName, true);
    }


}
