/*
 * Exposes the language and user survey DAOs from RoomDataSource. DatabaseModule binds
 * RoomDataSource to the singleton AppDatabase, so both DAOs come from the one database instance.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.database.room.RoomDataSource
import com.lanrotro.plantix.data.database.room.daos.LanguageDao
import com.lanrotro.plantix.data.database.room.daos.UserSurveyDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    fun provideLanguageDao(dataSource: RoomDataSource): LanguageDao = dataSource.languageDao()

    @Provides
    fun provideUserSurveyDao(database: RoomDataSource): UserSurveyDao = database.userSurveyDao()
}
