/*
 * Declares the Room database for the translator's dictionaries, with three entity tables at schema
 * version 1 and abstract getters that hand out the name and VietPhrase data access objects.
 */
package com.cyvivia.app.reader.text.chinese.translate.databases;

import androidx.room.Database;

import com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseLuatNhanEntity;
import com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseNameEntity;
import com.cyvivia.app.reader.text.chinese.translate.databases.entities.ChineseVietPhraseEntity;

import unnamed.BaseDatabase;
import unnamed.ChineseNameDao;
import unnamed.ChineseVietPhraseDao;

/**
 * Every entity listed here is a table that the implementing subclass creates and validates on
 * open.
 */
@Database(entities = {ChineseNameEntity.class, ChineseVietPhraseEntity.class, ChineseLuatNhanEntity.class}, version = 1)
public abstract class ChineseDictionaryDatabase extends BaseDatabase {
    public abstract ChineseNameDao getNameDao();

    public abstract ChineseVietPhraseDao getVietPhraseDao();
}
