/*
 * Room database at schema version 1 with tables for TermOverride and PhraseEntity. Room generates
 * the concrete class and the implementations behind both DAO getters.
 */
package com.cyvivia.app.reader.chinese.database;

import androidx.room.Database;

import androidx.room.RoomDatabase;

import unnamed.ChineseNameDao;
import unnamed.ChineseVietPhraseDao;
import unnamed.PhraseEntity;
import unnamed.TermOverride;

@Database(
        entities = {
                TermOverride.class,
                PhraseEntity.class
        },
        version = 1
)
public abstract class ChineseDatabase extends RoomDatabase {
    public abstract ChineseNameDao getChineseNameDao();
    public abstract ChineseVietPhraseDao getChineseVietPhraseDao();
}
