// Stand-in for LitePal 1.x's LitePal (org.litepal): keeps the application context and opens the
// SQLite database "litepal.db" that DataSupport.save() writes to. Tables are made by DataSupport
// on first use, not from a litepal.xml.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {
    private static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static Helper sHelper;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The writable database, opened on first use. initialize must have been called.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            sHelper = new Helper(sContext);
        }
        return sHelper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 表在第一次保存时建立
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
