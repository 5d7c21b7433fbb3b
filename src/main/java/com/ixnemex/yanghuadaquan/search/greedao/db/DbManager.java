package com.ixnemex.yanghuadaquan.search.greedao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixnemex.yanghuadaquan.search.greedao.dao.DaoMaster;
import com.ixnemex.yanghuadaquan.search.greedao.dao.DaoSession;

/**
 * Opens the app's local database (search history and read posts) once and hands out its session.
 */
public class DbManager {

    private static final String DB_NAME = "yanghuadaquan.db";

    private static DaoMaster.DevOpenHelper helper;
    private static DaoSession daoSession;

    private DbManager() {
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        // A closed database (the app's process state was reset) is opened again.
        if (daoSession == null || !((SQLiteDatabase) daoSession.getDatabase().getRawDatabase()).isOpen()) {
            // The application context keeps the helper from holding on to a screen.
            helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
