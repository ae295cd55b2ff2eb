/*
 * Builds the feedback graph around one FeedbackRepositoryImpl, which is cached for the app's
 * lifetime and shared by every check and send use case here. The diagnosis and pathogen
 * feedback-given checks receive Dispatchers.Default directly. The diagnosis and profit-calculator
 * send paths also report to AnalyticsService.
 */
package com.lanrotro.plantix.di

import android.content.Context
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao
import com.lanrotro.plantix.data.repositories.FeedbackRepositoryImpl
import com.lanrotro.plantix.di.navigation.FeedbackNavigationImpl
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.usecase.IsDiagnosisFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.IsFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.IsPathogenFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendChatBotFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendDiagnosisFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendPathogenFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendProfitCalcFinancialOverviewFeedbackUseCase
import com.lanrotro.plantix.navigation.FeedbackNavigation
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

/**
 * Bindings of the app feedback and ratings.
 */
@Module
@InstallIn(SingletonComponent::class)
object FeedbackModule {

    @Provides
    @Singleton
    fun provideFeedbackRepository(
        @ApplicationContext context: Context,
        userFeedbackDao: UserFeedbackDao,
    ): FeedbackRepository = FeedbackRepositoryImpl(context, userFeedbackDao)

    /**
     * FeedbackNavigationImpl is created with no arguments and is unscoped, so each injection gets
     * a new one.
     */
    @Provides
    fun provideFeedbackNavigation(): FeedbackNavigation = FeedbackNavigationImpl()

    /**
     * The return types in this module are inferred, so the binding key is exactly the class being
     * constructed. Changing the expression changes which type Dagger binds.
     */
    @Provides
    fun provideIsFeedbackGivenUseCase(repository: FeedbackRepository) = IsFeedbackGivenUseCase(repository)

    /**
     * Dispatchers.Default is passed in directly rather than injected. The CoroutineDispatcher
     * binding in MainModule therefore has no effect on this use case or on the pathogen one below.
     */
    @Provides
    fun provideIsDiagnosisFeedbackGivenUseCase(repository: FeedbackRepository) =
        IsDiagnosisFeedbackGivenUseCase(repository, Dispatchers.Default)

    @Provides
    fun provideIsPathogenFeedbackGivenUseCase(repository: FeedbackRepository) =
        IsPathogenFeedbackGivenUseCase(repository, Dispatchers.Default)

    /**
     * This is the only sender here that also needs DiagnosisImageRepository.
     */
    @Provides
    fun provideSendDiagnosisFeedbackUseCase(
        diagnosisImageRepository: DiagnosisImageRepository,
        repository: FeedbackRepository,
        analyticsService: AnalyticsService,
    ) = SendDiagnosisFeedbackUseCase(diagnosisImageRepository, repository, analyticsService)

    @Provides
    fun provideSendPathogenFeedbackUseCase(repository: FeedbackRepository) = SendPathogenFeedbackUseCase(repository)

    @Provides
    fun provideSendChatBotFeedbackUseCase(repository: FeedbackRepository) = SendChatBotFeedbackUseCase(repository)

    @Provides
    fun provideSendProfitCalcFinancialOverviewFeedbackUseCase(
        repository: FeedbackRepository,
        analyticsService: AnalyticsService,
    ) = SendProfitCalcFinancialOverviewFeedbackUseCase(repository, analyticsService)
}
