/*
 * Provides two repositories through plain constructor calls. Language data is built from
 * ApeAPIService, LanguageDao, AppSettings and AppExecutors, and translations from
 * TranslationAPIService. Neither method is scoped, so each injection point builds its own
 * repository instance.
 */
package com.lanrotro.plantix.di

import android.app.Application
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.api.TranslationAPIService
import com.lanrotro.plantix.data.database.room.daos.LanguageDao
import com.lanrotro.plantix.data.repositories.LanguageRepositoryImpl
import com.lanrotro.plantix.data.repositories.TranslationRepositoryImpl
import com.lanrotro.plantix.domain.common.AppExecutors
import com.lanrotro.plantix.domain.community.TranslationRepository
import com.lanrotro.plantix.domain.languages.LanguageRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LegacyAppModule {

    @Provides
    fun provideLanguageRepository(
        context: Application,
        appExecutors: AppExecutors,
        apeAPIService: ApeAPIService,
        languageDao: LanguageDao,
        settings: AppSettings
    ): LanguageRepository = LanguageRepositoryImpl(context, appExecutors, apeAPIService, languageDao, settings)

    @Provides
    fun provideTranslationRepository(translationAPI: TranslationAPIService): TranslationRepository =
        TranslationRepositoryImpl(translationAPI)
}
