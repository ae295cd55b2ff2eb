/*
 * Binds FocusCropRepository to FocusCropRepositoryImpl and builds
 * GetInitialFeatureFocusCropUseCase from AppSettings and GetUserFocusCropsUseCase, which Dagger
 * resolves from the graph.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.repositories.FocusCropRepositoryImpl
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.focus_crop.usecase.GetInitialFeatureFocusCropUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class FocusCropModule {

    @Binds
    abstract fun bindFocusCropRepository(impl: FocusCropRepositoryImpl): FocusCropRepository

    companion object {
        @Provides
        fun provideGetInitialFeatureFocusCropUseCase(
            appSettings: AppSettings,
            getUserFocusCrops: GetUserFocusCropsUseCase,
        ) = GetInitialFeatureFocusCropUseCase(appSettings, getUserFocusCrops)
    }
}
