/*
 * Wires the fertilizer calculator and weather features for Hilt: two repositories are built once
 * from the API client's apeAPIService and a Room DAO, and the use cases are built on demand around
 * those repositories or around settings objects from the graph. Dagger resolves the providers by
 * type, so their order in the file does not matter; for example GetNpkCombinationUseCase is built
 * from the GetCropNpkCombinationUseCase provided further down.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.database.room.RoomDataSource
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao
import com.lanrotro.plantix.data.database.room.daos.WeatherDao
import com.lanrotro.plantix.data.repositories.FertilizerRepositoryImpl
import com.lanrotro.plantix.data.repositories.WeatherRepositoryImpl
import com.lanrotro.plantix.domain.crop.CropFeatureSettings
import com.lanrotro.plantix.domain.crop.CropInformationRepository
import com.lanrotro.plantix.domain.crop.usecase.GetCropFeatureCropSelectionUseCase
import com.lanrotro.plantix.domain.crop.usecase.GetCropNpkCombinationUseCase
import com.lanrotro.plantix.domain.crop.usecase.GetCropPlotSizeUseCase
import com.lanrotro.plantix.domain.crop.usecase.SetCropPlotSizeUseCase
import com.lanrotro.plantix.domain.crop.usecase.SetSelectedCropFeatureCropUseCase
import com.lanrotro.plantix.domain.fertilizer.FertilizerRepository
import com.lanrotro.plantix.domain.fertilizer.usecase.GetFertilizerSchemeUseCase
import com.lanrotro.plantix.domain.fertilizer.usecase.GetFertilizerSchemesUseCase
import com.lanrotro.plantix.domain.fertilizer.usecase.GetNpkCombinationUseCase
import com.lanrotro.plantix.domain.fertilizer.usecase.SetSelectedNpkCombinationUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.weather.WeatherRepository
import com.lanrotro.plantix.domain.weather.usecase.GetTemperatureUnitUseCase
import com.lanrotro.plantix.domain.weather.usecase.GetWeatherUseCase
import com.lanrotro.plantix.domain.weather.usecase.SetTemperatureUnitUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the fertilizer calculator and the weather.
 */
@Module
@InstallIn(SingletonComponent::class)
object CalculatorsModule {

    @Provides
    @Singleton
    fun provideFertilizerRepository(
        fertilizerDao: FertilizerDao,
        apiClient: APIClient,
        roomDataSource: RoomDataSource,
    ): FertilizerRepository = FertilizerRepositoryImpl(fertilizerDao, apiClient.apeAPIService, roomDataSource)

    /**
     * Unscoped, like the other use cases, so each injection gets a new use case wrapping the
     * shared repository; the return type is inferred from the constructor call and is the key
     * Dagger binds.
     */
    @Provides
    fun provideGetFertilizerSchemesUseCase(repository: FertilizerRepository, userSettings: UserSettingsRepository) =
        GetFertilizerSchemesUseCase(repository, userSettings)

    @Provides
    fun provideGetFertilizerSchemeUseCase(repository: FertilizerRepository) = GetFertilizerSchemeUseCase(repository)

    /**
     * Needs both the repository and the crop-level NPK use case from this module.
     */
    @Provides
    fun provideGetNpkCombinationUseCase(repository: FertilizerRepository, getCropNpkCombination: GetCropNpkCombinationUseCase) =
        GetNpkCombinationUseCase(repository, getCropNpkCombination)

    @Provides
    fun provideSetSelectedNpkCombinationUseCase(repository: FertilizerRepository) =
        SetSelectedNpkCombinationUseCase(repository)

    /**
     * Reads crop data through CropInformationRepository and UserSettingsRepository, not the
     * fertilizer repository.
     */
    @Provides
    fun provideGetCropNpkCombinationUseCase(repository: CropInformationRepository, userSettings: UserSettingsRepository) =
        GetCropNpkCombinationUseCase(repository, userSettings)

    @Provides
    fun provideGetCropPlotSizeUseCase(repository: CropInformationRepository) = GetCropPlotSizeUseCase(repository)

    @Provides
    fun provideSetCropPlotSizeUseCase(repository: CropInformationRepository) = SetCropPlotSizeUseCase(repository)

    /**
     * Combines the user's focus crops with CropFeatureSettings; the setter in the next provider
     * writes to the same settings type.
     */
    @Provides
    fun provideGetCropFeatureCropSelectionUseCase(
        getUserFocusCrops: GetUserFocusCropsUseCase,
        settings: CropFeatureSettings,
    ) = GetCropFeatureCropSelectionUseCase(getUserFocusCrops, settings)

    @Provides
    fun provideSetSelectedCropFeatureCropUseCase(settings: CropFeatureSettings) =
        SetSelectedCropFeatureCropUseCase(settings)

    /**
     * Also a singleton, so the weather use case and any other consumer share one repository;
     * unlike the fertilizer one it takes the API service first, then the DAO and user settings.
     */
    @Provides
    @Singleton
    fun provideWeatherRepository(
        apiClient: APIClient,
        weatherDao: WeatherDao,
        userSettings: UserSettingsRepository,
    ): WeatherRepository = WeatherRepositoryImpl(apiClient.apeAPIService, weatherDao, userSettings)

    @Provides
    fun provideGetWeatherUseCase(repository: WeatherRepository) = GetWeatherUseCase(repository)

    /**
     * The temperature unit is read and written through AppSettings, not through WeatherRepository.
     */
    @Provides
    fun provideGetTemperatureUnitUseCase(appSettings: AppSettings) = GetTemperatureUnitUseCase(appSettings)

    @Provides
    fun provideSetTemperatureUnitUseCase(appSettings: AppSettings) = SetTemperatureUnitUseCase(appSettings)
}
