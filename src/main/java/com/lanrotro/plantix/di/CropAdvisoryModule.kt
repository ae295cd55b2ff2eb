/*
 * Builds the crop advisory DAO, repository, use cases and event notification handler from the
 * singleton database, settings and API services elsewhere in the graph. Only the repository is
 * scoped, so the use cases and the handler, which are created on each injection, all wrap one
 * CropAdvisoryRepository.
 */
package com.lanrotro.plantix.di

import android.content.Context
import com.lanrotro.plantix.core.advisory.CropAdvisoryEventNotificationHandler
import com.lanrotro.plantix.crop_advisory.notifications.CropAdvisoryEventNotificationHandlerImpl
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.daos.CropAdvisoryDao
import com.lanrotro.plantix.data.repositories.CropAdvisoryRepositoryImpl
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryRepository
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisorySettings
import com.lanrotro.plantix.domain.crop_advisory.usecase.GetCropAdvisoryUseCase
import com.lanrotro.plantix.domain.crop_advisory.usecase.ScheduleCropAdvisoryNotificationsUseCase
import com.lanrotro.plantix.domain.crop_advisory.usecase.SetSelectedCropAdvisoryCropUseCase
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.navigation.TopicsNavigation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the crop advisory part.
 */
@Module
@InstallIn(SingletonComponent::class)
object CropAdvisoryModule {

    /**
     * Asks the singleton AppDatabase for its advisory DAO on each injection; the repository below
     * is built with it.
     */
    @Provides
    fun provideCropAdvisoryDao(database: AppDatabase): CropAdvisoryDao = database.advisoryDao()

    @Provides
    @Singleton
    fun provideCropAdvisoryRepository(
        @ApplicationContext context: Context,
        apeAPIService: ApeAPIService,
        cropAdvisoryDao: CropAdvisoryDao,
    ): CropAdvisoryRepository = CropAdvisoryRepositoryImpl(context, apeAPIService, cropAdvisoryDao)

    @Provides
    fun provideGetCropAdvisoryUseCase(
        userSettingsRepository: UserSettingsRepository,
        cropAdvisoryRepository: CropAdvisoryRepository,
    ) = GetCropAdvisoryUseCase(userSettingsRepository, cropAdvisoryRepository)

    /**
     * CropAdvisorySettings and AppSettings both resolve to the same AppSettingsImpl singleton in
     * DatabaseModule, so this use case holds two interfaces of one object.
     */
    @Provides
    fun provideSetSelectedCropAdvisoryCropUseCase(
        advisorySettings: CropAdvisorySettings,
        appSettings: AppSettings,
    ) = SetSelectedCropAdvisoryCropUseCase(advisorySettings, appSettings)

    @Provides
    fun provideScheduleCropAdvisoryNotificationsUseCase(cropAdvisoryRepository: CropAdvisoryRepository) =
        ScheduleCropAdvisoryNotificationsUseCase(cropAdvisoryRepository)

    /**
     * Unscoped: each injection gets a new handler, and every handler shares the singleton advisory
     * repository and the application context.
     */
    @Provides
    fun provideCropAdvisoryEventNotificationHandler(
        @ApplicationContext context: Context,
        focusCropRepository: FocusCropRepository,
        cropAdvisoryRepository: CropAdvisoryRepository,
        topicsNavigation: TopicsNavigation,
    ): CropAdvisoryEventNotificationHandler = CropAdvisoryEventNotificationHandlerImpl(
        context, focusCropRepository, cropAdvisoryRepository, topicsNavigation
    )
}
