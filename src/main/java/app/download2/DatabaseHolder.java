package app.download2;

import android.content.Context;

import com.jalnelor.figtreeaccess.Database.FigDatabase;

import i.x.h_2;

public class DatabaseHolder {
    public static final Object lock = new Object();
    public static FigDatabase INSTANCE;


    /**
     * Returns one shared database for the process. The first call builds it as "figdatabase", and
     * later calls return that instance and ignore their context.
     */
    public static synchronized FigDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (lock) {
                if (INSTANCE == null) {
                    h_2.a instanceBuilder = h.a.a.b.a.w(context,
                            FigDatabase.class, "figdatabase");
                    instanceBuilder.a(FigDatabase.j);
                    INSTANCE = (FigDatabase) instanceBuilder.b();
                }
            }
        }
        return INSTANCE;
    }
}
