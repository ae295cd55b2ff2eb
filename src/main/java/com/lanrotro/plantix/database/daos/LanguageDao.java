/*
 * Declares the reads of the language table, as LiveData for all rows or for one row by ISO code,
 * and a bulk insert of language rows.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.database.tables.language.LanguageEntity;

import java.util.List;

public abstract class LanguageDao {
    public abstract LiveData<List<LanguageEntity>> getLanguages();

    public abstract LiveData<LanguageEntity> getLanguageByIso(final String languageIso);

    public abstract void insertLanguages(List<LanguageEntity> languages);
}
