/*
 * Declares the app's main Room database at schema version 2, handing out an UnreadDao and a
 * SearchHistoryDao.
 */
package com.cyvivia.app.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.SearchHistoryDao;
import unnamed.UnreadDao;

@Database(entities = {
}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public abstract UnreadDao getUnreadDao();

    public abstract SearchHistoryDao getSearchHistoryDao();
}
