package com.cyvivia.app.reader.core.databases;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.ShelfBookDao;
import unnamed.BookEntity;
import unnamed.Bookmark;
import unnamed.BookmarkDao;
import unnamed.CacheDao;
import unnamed.ContentEntity;
import unnamed.DownloadItem;
import unnamed.DownloadRepository;
import unnamed.NoteDao;
import unnamed.ReadRecord;
import unnamed.ReplaceRule;
import unnamed.ReplaceRuleDao;
import unnamed.TrashDao;
import unnamed.TrashRule;

/**
 * Room database "books.db", schema version 6: shelf books, bookmarks, notes, cached chapter
 * texts, downloads, trash (removed text) rules and name rules. Tables, validation and the identity
 * hash live in BookDatabase_Impl.
 */
@Database(entities = {
        BookEntity.class,
        ReadRecord.class,
        Bookmark.class,
        ContentEntity.class,
        DownloadItem.class,
        TrashRule.class,
        ReplaceRule.class
}, version = 6)
public abstract class BookDatabase extends RoomDatabase {
    public abstract ShelfBookDao getBookDao();

    public abstract BookmarkDao getBookmarkDao();

    public abstract NoteDao getNoteDao();

    public abstract CacheDao getCacheDao();

    public abstract DownloadRepository getDownloadDao();

    public abstract TrashDao getTrashDao();

    public abstract ReplaceRuleDao getNameDao();
}
