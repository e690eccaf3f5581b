/*
 * Declares a Room database at schema version 1 over two entity classes, with one abstract accessor
 * for EmojiDao and one for CategoryDao; EmoDatabase_Impl supplies the bodies.
 */
package com.cyvivia.app.emoij.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;

import unnamed.CategoryDao;
import unnamed.CategoryEntity;
import unnamed.EmojiDao;

@Database(entities = {EmoCategoryEntity.class, CategoryEntity.class}, version = 1)
public abstract class EmoDatabase extends RoomDatabase {
    public abstract EmojiDao getEmojiDao();

    public abstract CategoryDao getCategoryDao();
}
