/*
 * Declares the Room database for online books at schema version 3 with five entity tables, and
 * exposes one DAO for each: books, chapters, chapter text, pages and names.
 */
package com.cyvivia.app.reader.text.novel.database;

import androidx.room.Database;

import com.cyvivia.app.reader.text.novel.database.entities.OnlineBookEntity;
import com.cyvivia.app.reader.text.novel.database.entities.OnlineChapterEntity;
import com.cyvivia.app.reader.text.novel.database.entities.OnlineNameEntity;
import com.cyvivia.app.reader.text.novel.database.entities.OnlinePageEntity;
import com.cyvivia.app.reader.text.novel.database.entities.OnlineTextEntity;

import unnamed.BookDao;
import unnamed.ChapterDao;
import unnamed.NameDao;
import unnamed.PageDao;
import unnamed.RoomDatabase;
import unnamed.TextDao;

/**
 * This version is the same 3 passed to the open callback in OnlineDatabase_Impl, and the entity
 * list matches the five tables it creates and validates.
 */
@Database(
        version = 3,
        entities = {
                OnlineBookEntity.class,
                OnlineChapterEntity.class,
                OnlineTextEntity.class,
                OnlinePageEntity.class,
                OnlineNameEntity.class
        }
)
public abstract class OnlineDatabase extends RoomDatabase {

    // Table Online
    public abstract BookDao getBookDao();

    public abstract ChapterDao getChapterDao();

    public abstract TextDao getTextDao();

    public abstract PageDao getPageDao();

    public abstract NameDao getNameDao();

}
