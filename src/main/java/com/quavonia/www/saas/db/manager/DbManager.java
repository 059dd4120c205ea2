/*
 * Keeps one process-wide greenDAO connection in static fields shared by every subclass.
 * openDefault or openDatabase first closes any earlier connection, then opens a helper for the
 * named file and builds a session on its writable database. close releases both the helper and the
 * session.
 */
package com.quavonia.www.saas.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavonia.www.saas.db.DaoMaster;
import com.quavonia.www.saas.db.DaoSession;

public abstract class DbManager<M, K> {
   protected static DaoSession helper;

    protected static void initSession() {
        helper = new DaoMaster(getWritableDb()).createSession();
    }

    private static DaoMaster.DevOpenHelper builder;

    public static void openDefault(Context context) {
        openDatabase(context, "55BBS.db");
    }

    /**
     * The order matters here: builder must be assigned before initSession runs, because
     * initSession reads the writable database from builder.
     */
    public static void openDatabase(Context context, String dbName) {

        builder = createBuilder(context, dbName);
        initSession();
    }

    private static DaoMaster.DevOpenHelper createBuilder(Context context, String dbName) {
        // Closing first means that reopening, even under the same name, leaves no earlier helper
        // or session in the static fields.
        close();
        return new DaoMaster.DevOpenHelper(context, dbName, null);
    }


    public static void close() {
        if (builder != null) {
            builder.close();
            builder = null;
        }
        if (helper != null) {
            helper.clearUserInfoScope();
            helper = null;
        }
    }

    private static SQLiteDatabase getWritableDb() {
        return builder.getWritableDatabase();
    }

}
