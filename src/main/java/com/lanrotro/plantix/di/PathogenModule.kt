/*
 * Builds three pathogen and feedback use cases from their repositories, and fixes the coroutine
 * dispatcher for two of them. The methods are unscoped, so each injection builds a new use case
 * around whatever repository instance Dagger supplies.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.usecase.SetPathogenFeedbackGivenUseCase
import com.lanrotro.plantix.domain.field_scouting.usecase.GetPestScoutingArticlesUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers

/**
 * Bindings of the pathogen details and plant protection product screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object PathogenModule {

    /**
     * The dispatcher is fixed here to Dispatchers.Default; code that constructs the use case
     * without Dagger can pass a different one.
     */
    @Provides
    fun provideSetPathogenFeedbackGivenUseCase(repository: FeedbackRepository) =
        SetPathogenFeedbackGivenUseCase(repository, Dispatchers.Default)

    @Provides
    fun provideGetPestScoutingArticlesUseCase(repository: PathogenRepository) =
        GetPestScoutingArticlesUseCase(repository, Dispatchers.Default)

    /**
     * Unlike the two use cases above, this one takes no dispatcher, but it also reads the user
     * settings repository.
     */
    @Provides
    fun provideGetPathogenNamesUseCase(
        repository: PathogenRepository,
        userSettingsRepository: UserSettingsRepository,
    ) = GetPathogenNamesUseCase(repository, userSettingsRepository)
}
