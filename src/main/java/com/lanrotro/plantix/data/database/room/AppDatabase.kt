/*
 * Declares the database's DAO accessors and the RoomDataSource hooks; AppDatabase_Impl supplies
 * the abstract accessors, each handing out one shared instance. clearTable deletes every row of
 * one table by name and keeps the table, its columns and its indexes. UserSettingsRepositoryImpl
 * calls it once per localized table inside runInTransaction, so the tables are emptied together or
 * not at all.
 */
package com.lanrotro.plantix.data.database.room

import androidx.annotation.Keep
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao
import com.lanrotro.plantix.data.database.room.daos.DukaanDao
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao
import com.lanrotro.plantix.data.database.room.daos.HerbicideDao
import com.lanrotro.plantix.data.database.room.daos.PathogenTrendDao
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao
import com.lanrotro.plantix.data.database.room.daos.SadeDao
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao
import com.lanrotro.plantix.data.database.room.daos.UserSurveyDao

/**
 * The current database (schema version [VERSION], file [NAME]). It holds the tables and DAOs of
 * the version 62 [PeatDatabase] and the ones added since. Built by [DatabaseInitializer], one
 * instance per process through [DatabaseProvider].
 */
@Keep
abstract class AppDatabase : PeatDatabase(), RoomDataSource {

    abstract override fun userSurveyDao(): UserSurveyDao

    abstract fun herbicideDao(): HerbicideDao

    abstract fun diagnosisImageDao(): DiagnosisImageDao

    abstract fun fertilizerDao(): FertilizerDao

    abstract fun profitCalculatorDao(): ProfitCalculatorDao

    abstract fun userFeedbackDao(): UserFeedbackDao

    abstract fun pathogenTrendDao(): PathogenTrendDao

    abstract fun communityBlockDao(): CommunityBlockDao

    abstract fun dukaanDao(): DukaanDao

    abstract fun commentCopyDao(): CommentCopyDao

    abstract fun postCopyDao(): PostCopyDao

    abstract fun plantProtectionDao(): PlantProtectionDao

    abstract fun sadeDao(): SadeDao

    /**
     * Delegates to followDao(), so both names return the same lazily built instance.
     */
    fun userFollowDao(): UserFollowDao = followDao()

    override fun clearTable(table: String) {
        // The backquotes let table names that are SQL keywords through. With foreign keys on, rows
        // in tables that cascade from this one go too: deleting from pathogen, for example, would
        // also empty pathogen_image.
        openHelper.writableDatabase.execSQL("DELETE FROM `$table`")
    }

    companion object {
        const val VERSION = 70
        const val NAME = "gartenbank_v2.db"
    }
}
