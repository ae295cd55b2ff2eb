/*
 * Supplies the data sources and use cases for crop, pathogen and plant-protection knowledge.
 * ApeAPIService is taken from APIClient and CropDao from AppDatabase, and both feed
 * CropInformationRepositoryImpl. The plant-protection and pathogen repositories are cached as
 * singletons, while the crop repository and the use cases are recreated on each injection. The
 * ApeAPIService from here is also what DukaanModule and LegacyAppModule receive.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.ApeAPIService
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.daos.CropDao
import com.lanrotro.plantix.data.repositories.CropInformationRepositoryImpl
import com.lanrotro.plantix.data.repositories.PathogenRepositoryImpl
import com.lanrotro.plantix.data.repositories.PlantProtectionRepositoryImpl
import com.lanrotro.plantix.domain.crop.CropInformationRepository
import com.lanrotro.plantix.domain.crop.usecase.GetCropDetailsUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenMinimalsInCropStagesUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.navigation.LibraryNavigation
import com.lanrotro.plantix.library.LibraryNavigationImpl
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import com.lanrotro.plantix.domain.plant_protection.usecase.GetPlantProtectionProductUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the library, pathogen and crop knowledge parts.
 */
@Module
@InstallIn(SingletonComponent::class)
object LibraryModule {

    /**
     * This provider is unscoped, so APIClient's apeAPIService property is read again for each
     * injection.
     */
    @Provides
    fun provideApeAPIService(apiClient: APIClient): ApeAPIService = apiClient.apeAPIService

    /**
     * Each injection delegates to AppDatabase.cropDao().
     */
    @Provides
    fun provideCropDao(database: AppDatabase): CropDao = database.cropDao()

    @Provides
    fun provideCropInformationRepository(
        apeAPIService: ApeAPIService,
        cropDao: CropDao,
    ): CropInformationRepository = CropInformationRepositoryImpl(apeAPIService, cropDao)

    @Provides
    fun provideGetCropDetailsUseCase(
        appSettings: AppSettings,
        cropInformationRepository: CropInformationRepository,
    ): GetCropDetailsUseCase = GetCropDetailsUseCase(appSettings, cropInformationRepository)

    @Provides
    @Singleton
    fun providePlantProtectionRepository(apeAPIService: ApeAPIService): PlantProtectionRepository =
        PlantProtectionRepositoryImpl(apeAPIService)

    @Provides
    fun provideGetPlantProtectionProductUseCase(
        plantProtectionRepository: PlantProtectionRepository,
    ): GetPlantProtectionProductUseCase = GetPlantProtectionProductUseCase(plantProtectionRepository)

    @Provides
    @Singleton
    fun providePathogenRepository(impl: PathogenRepositoryImpl): PathogenRepository = impl

    @Provides
    fun provideLibraryNavigation(impl: LibraryNavigationImpl): LibraryNavigation = impl

    @Provides
    fun provideGetPathogenMinimalsInCropStagesUseCase(
        pathogenRepository: PathogenRepository,
        userSettingsRepository: UserSettingsRepository,
    ) = GetPathogenMinimalsInCropStagesUseCase(pathogenRepository, userSettingsRepository)
}
