package com.cyvivia.app.extensions.databases;

import androidx.room.Database;

import unnamed.ExtensionDao;
import unnamed.ExtensionHistoryDao;
import unnamed.bk;

/**
 * Room database exposing the extension and extension history DAOs.
 */
@Database
public abstract class ExtensionDatabase extends bk {

    public abstract ExtensionDao extensionDao();

    public abstract ExtensionHistoryDao historyDao();
}
