package com.cyvivia.app.emoij.database;

import androidx.room.Database;

import com.cyvivia.app.emoij.database.entities.EmoCategoryEntity;
import com.cyvivia.app.emoij.database.entities.EmoEntity;

import unnamed.CategoryDao;
import unnamed.EmojiDao;
import unnamed.RoomDatabase;

/**
 * Room database over the two entity tables. Any change to an entity's columns needs a new version
 * number.
 */
@Database(entities = {EmoCategoryEntity.class, EmoEntity.class}, version = 1)
public abstract class EmoDatabase extends RoomDatabase {
    public abstract EmojiDao getEmojiDao();

    public abstract CategoryDao getCategoryDao();
}
