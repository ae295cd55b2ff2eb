/*
 * Room DAO for the language table: reads sorted by language_name, a lookup by ISO code, and a bulk
 * insert that replaces conflicting rows.
 */
package com.lanrotro.plantix.data.database.room.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity

@Dao
abstract class LanguageDao {

    /**
     * Emits null when no row has that code.
     */
    @Query("SELECT * FROM language WHERE language_iso == :langIso")
    abstract fun getLanguageByIso(langIso: String): LiveData<LanguageEntity?>

    @Query("SELECT * FROM language ORDER BY language_name")
    abstract fun getLanguages(): LiveData<List<LanguageEntity>>

    @Query("SELECT * FROM language ORDER BY language_name")
    abstract fun getLanguagesSync(): List<LanguageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertLanguages(languages: List<LanguageEntity>)
}
