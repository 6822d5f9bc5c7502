/*
 * Builds one shared Room database named "figdatabase" with MIGRATION_1_2 on first use and returns
 * the stored INSTANCE to every later caller; the method lock and the inner null check on lock keep
 * it from being built twice.
 */
package app.download2;

import android.content.Context;

import com.jalnelor.figtreeaccess.Database.FigDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class DatabaseHolder {
    public static final Object lock = new Object();
    public static FigDatabase INSTANCE;


    public static synchronized FigDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    RoomDatabase.Builder<FigDatabase> instanceBuilder = Room.databaseBuilder(context,
                            FigDatabase.class, "figdatabase");
                    instanceBuilder.addMigrations(FigDatabase.MIGRATION_1_2);
                    INSTANCE = (FigDatabase) instanceBuilder.build();
                }
            }
        }
        return INSTANCE;
    }
}
