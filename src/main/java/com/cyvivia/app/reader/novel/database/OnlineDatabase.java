package com.cyvivia.app.reader.novel.database;

import androidx.room.Database;

import com.cyvivia.app.reader.novel.database.entities.OnlineBookEntity;
import com.cyvivia.app.reader.novel.database.entities.OnlineChapterEntity;
import com.cyvivia.app.reader.novel.database.entities.OnlineNameEntity;
import com.cyvivia.app.reader.novel.database.entities.OnlinePageEntity;
import com.cyvivia.app.reader.novel.database.entities.OnlineTextEntity;

import unnamed.BookDao;
import unnamed.ChapterDao;
import unnamed.ImageDao;
import unnamed.NameRuleDao;
import unnamed.ParagraphDao;
import unnamed.RoomDatabase;

/**
 * The version must change with any entity schema change. Otherwise validation on open fails
 * against the stored tables.
 */
@Database(
        entities = {
                OnlineBookEntity.class,
                OnlinePageEntity.class,
                OnlineChapterEntity.class,
                OnlineTextEntity.class,
                OnlineNameEntity.class
        },
        version = 2
)
public abstract class OnlineDatabase extends RoomDatabase {
    // The accessor names do not match their DAO types (pageDao returns ChapterDao, textDao returns
    // NameRuleDao). Pick an accessor by its return type.
    public abstract BookDao bookDao();

    public abstract ChapterDao pageDao();

    public abstract NameRuleDao textDao();

    public abstract ParagraphDao chapterDao();

    public abstract ImageDao nameDao();
}
