/*
 * Room database at schema version 1 whose single entity is ExtensionInfo; it exposes an extension
 * DAO and a history DAO.
 */
package com.cyvivia.app.extensions.databases;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.ExtensionDao;
import unnamed.ExtensionHistoryDao;
import unnamed.ExtensionInfo;

@Database(entities = {ExtensionInfo.class}, version = 1)
public abstract class ExtensionDatabase extends RoomDatabase {

    public abstract ExtensionDao extensionDao();

    public abstract ExtensionHistoryDao historyDao();
}
