/*
 * Declares the Room database over five entity classes at schema version 2, with one accessor for
 * each of its five DAOs; OnlineDatabase_Impl supplies the tables and the DAO instances.
 */
package com.cyvivia.app.reader.novel.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.BookDao;
import unnamed.BookRecord;
import unnamed.CategoryEntry;
import unnamed.ChapterText;
import unnamed.ChapterDao;
import unnamed.ChapterIndex;
import unnamed.ChapterRecord;
import unnamed.TextDao;
import unnamed.NameRuleDao;
import unnamed.ParagraphDao;

/**
 * Version 2 here must equal the Delegate(2) in OnlineDatabase_Impl, which Room compares with the
 * stored version to decide whether a migration is needed.
 */
@Database(
        entities = {
                BookRecord.class,
                ChapterIndex.class,
                ChapterRecord.class,
                ChapterText.class,
                CategoryEntry.class
        },
        version = 2
)
public abstract class OnlineDatabase extends RoomDatabase {
    public abstract BookDao bookDao();

    public abstract ChapterDao chapterDao();

    public abstract NameRuleDao nameDao();

    public abstract ParagraphDao pageDao();

    public abstract TextDao textDao();
}
