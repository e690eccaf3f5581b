/*
 * Declares the browser's Room database at schema version 1, which hands out one HistoryDao.
 */
package com.cyvivia.app.browser.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.HistoryDao;

@Database(entities = {
}, version = 1)
public abstract class BrowserDatabase extends RoomDatabase {
    public abstract HistoryDao getHistoryDao();
}
