package com.cyvivia.app.reader.text.chinese.database;

import androidx.room.Database;

import com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseNameEntity;
import com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseVietPhraseEntity;

import unnamed.NameDao;
import unnamed.RoomDatabase;
import unnamed.VietPhraseDao;

/**
 * Room database for the name and VietPhrase tables. Changing either entity changes the schema that
 * ChineseDatabase_Impl checks on open. The version is still 1 and no migrations are listed.
 */
@Database(
        entities = {
                ChineseNameEntity.class,
                ChineseVietPhraseEntity.class
        },
        version = 1
)
public abstract class ChineseDatabase extends RoomDatabase {
    public abstract NameDao getNameDao();
    public abstract VietPhraseDao getVietPhraseDao();
}
