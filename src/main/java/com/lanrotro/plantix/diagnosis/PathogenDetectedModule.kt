/*
 * Gives Hilt a GetDiagnosisImageConfirmPathogenUseCase in the singleton component, built around
 * the injected DiagnosisImageRepository.
 */
package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageConfirmPathogenUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings of the pathogen screen of a diagnosis result.
 */
@Module
@InstallIn(SingletonComponent::class)
object PathogenDetectedModule {

    /**
     * Without a scope annotation, Dagger builds a new use case for every injection.
     */
    @Provides
    fun provideGetDiagnosisImageConfirmPathogenUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): GetDiagnosisImageConfirmPathogenUseCase = GetDiagnosisImageConfirmPathogenUseCase(diagnosisImageRepository)
}
