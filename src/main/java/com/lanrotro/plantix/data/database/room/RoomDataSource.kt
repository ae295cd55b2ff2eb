package com.lanrotro.plantix.data.database.room

import com.lanrotro.plantix.data.database.room.daos.LanguageDao
import com.lanrotro.plantix.data.database.room.daos.UserSurveyDao

/**
 * The app's Room database as repositories and modules see it: its DAOs and one transaction for
 * several DAO calls. [AppDatabase] is the implementation.
 */
interface RoomDataSource {
    fun languageDao(): LanguageDao

    fun userSurveyDao(): UserSurveyDao

    /**
     * Runs [body] in one transaction; a throw rolls every write of the body back.
     */
    fun runInTransaction(body: Runnable)

    /**
     * Deletes every row of [table], one of the database's own table names.
     */
    fun clearTable(table: String)
}
