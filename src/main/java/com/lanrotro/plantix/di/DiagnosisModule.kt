/*
 * Builds the diagnosis image repository from the upload API service, the image DAO, user settings
 * and build information, then wraps that one repository in each diagnosis use case.
 * DiagnosisNavigationImpl serves the camera, gallery and diagnosis navigation interfaces.
 * Notification handling goes through DiagnosisNotificationNavigationImpl. Only the repository
 * provider is scoped; the other providers add no scope.
 */
package com.lanrotro.plantix.di

import android.app.Application
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotificationHandler
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotificationHandlerImpl
import com.lanrotro.plantix.core.diagnosis.DiagnosisNotificationNavigation
import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.api.UploadAPIService
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao
import com.lanrotro.plantix.data.repositories.DiagnosisImageRepositoryImpl
import com.lanrotro.plantix.di.navigation.DiagnosisNavigationImpl
import com.lanrotro.plantix.di.navigation.DiagnosisNotificationNavigationImpl
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.DeleteDiagnosisImageDelayedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageGalleryUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImagePathogenDetectedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.InsertDiagnosisImageUploadUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.UploadDiagnosisImageUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.navigation.CameraNavigation
import com.lanrotro.plantix.navigation.DiagnosisGalleryNavigation
import com.lanrotro.plantix.navigation.DiagnosisNavigation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the health check: diagnosis images, their upload and the result screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object DiagnosisModule {

    /**
     * Reads the property from APIClient on each injection; the repository below is built with the
     * result.
     */
    @Provides
    fun provideUploadAPIService(apiClient: APIClient): UploadAPIService = apiClient.uploadAPIService

    @Provides
    @Singleton
    fun provideDiagnosisImageRepository(
        application: Application,
        diagnosisImageDao: DiagnosisImageDao,
        uploadAPIService: UploadAPIService,
        userSettingsRepository: UserSettingsRepository,
        buildInformation: BuildInformation,
    ): DiagnosisImageRepository = DiagnosisImageRepositoryImpl(
        application, diagnosisImageDao, uploadAPIService, userSettingsRepository, buildInformation
    )

    @Provides
    fun provideInsertDiagnosisImageUploadUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): InsertDiagnosisImageUploadUseCase = InsertDiagnosisImageUploadUseCase(diagnosisImageRepository)

    @Provides
    fun provideUploadDiagnosisImageUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): UploadDiagnosisImageUseCase = UploadDiagnosisImageUseCase(diagnosisImageRepository)

    @Provides
    fun provideDeleteDiagnosisImageDelayedUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): DeleteDiagnosisImageDelayedUseCase = DeleteDiagnosisImageDelayedUseCase(diagnosisImageRepository)

    @Provides
    fun provideGetDiagnosisImagePathogenDetectedUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): GetDiagnosisImagePathogenDetectedUseCase = GetDiagnosisImagePathogenDetectedUseCase(diagnosisImageRepository)

    @Provides
    fun provideGetDiagnosisImageGalleryUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): GetDiagnosisImageGalleryUseCase = GetDiagnosisImageGalleryUseCase(diagnosisImageRepository)

    /**
     * DiagnosisNavigationImpl satisfies all three navigation interfaces below. Whether they share
     * one instance depends on that class's own scope, since these providers add none.
     */
    @Provides
    fun provideCameraNavigation(navigation: DiagnosisNavigationImpl): CameraNavigation = navigation

    @Provides
    fun provideDiagnosisGalleryNavigation(navigation: DiagnosisNavigationImpl): DiagnosisGalleryNavigation = navigation

    @Provides
    fun provideDiagnosisNavigation(navigation: DiagnosisNavigationImpl): DiagnosisNavigation = navigation

    /**
     * The handler below depends on this interface rather than on the implementation, so swapping
     * the notification navigation only requires changing this binding.
     */
    @Provides
    fun provideDiagnosisNotificationNavigation(navigation: DiagnosisNotificationNavigationImpl): DiagnosisNotificationNavigation = navigation

    /**
     * Unscoped: each injection gets a new DiagnosisNotificationHandlerImpl, built with the
     * Application, the notification navigation from the provider above and the localized resources
     * bound in CoreModule.
     */
    @Provides
    fun provideDiagnosisNotificationHandler(
        application: Application,
        diagnosisNotificationNavigation: DiagnosisNotificationNavigation,
        localizedResourcesProvider: LocalizedResourcesProvider,
    ): DiagnosisNotificationHandler = DiagnosisNotificationHandlerImpl(
        application, diagnosisNotificationNavigation, localizedResourcesProvider
    )
}
