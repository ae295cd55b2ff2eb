/*
 * Wires the chat bot feature for Hilt: one ChatBotRepository built on the API client's
 * llamaAPIService is shared by the conversation use cases, feature switches come from
 * RemoteConfigValue, and the disclaimer flag is read and written through ChatBotSettings. Only the
 * repository is scoped; each use case is created anew per injection.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.data.api.APIClient
import com.lanrotro.plantix.data.repositories.ChatBotRepositoryImpl
import com.lanrotro.plantix.domain.chatbot.ChatBotRepository
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.chatbot.usecase.ContinueChatBotConversationUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.GetChatBotConversationUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.GetChatBotFeedbackPercentageUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotDisclaimerSeenUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotEnabledUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.IsSupportedChatBotDeeplinkUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.SetChatBotDisclaimerSeenUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.StartChatBotConversationUseCase
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the chat bot.
 */
@Module
@InstallIn(SingletonComponent::class)
object ChatBotModule {

    @Provides
    @Singleton
    fun provideChatBotRepository(apiClient: APIClient): ChatBotRepository =
        ChatBotRepositoryImpl(apiClient.llamaAPIService)

    @Provides
    fun provideIsChatBotEnabledUseCase(remoteConfigValue: RemoteConfigValue) = IsChatBotEnabledUseCase(remoteConfigValue)

    @Provides
    fun provideGetChatBotFeedbackPercentageUseCase(remoteConfigValue: RemoteConfigValue) =
        GetChatBotFeedbackPercentageUseCase(remoteConfigValue)

    /**
     * Starting a conversation also takes DiagnosisImageRepository, which the continue and get use
     * cases do not.
     */
    @Provides
    fun provideStartChatBotConversationUseCase(
        repository: ChatBotRepository,
        diagnosisImageRepository: DiagnosisImageRepository,
    ) = StartChatBotConversationUseCase(repository, diagnosisImageRepository)

    @Provides
    fun provideContinueChatBotConversationUseCase(repository: ChatBotRepository) =
        ContinueChatBotConversationUseCase(repository)

    @Provides
    fun provideGetChatBotConversationUseCase(repository: ChatBotRepository) = GetChatBotConversationUseCase(repository)

    /**
     * Takes no dependencies, so Dagger just calls the constructor each time.
     */
    @Provides
    fun provideIsSupportedChatBotDeeplinkUseCase() = IsSupportedChatBotDeeplinkUseCase()

    /**
     * Reader and writer of the disclaimer flag share the ChatBotSettings type, so both act on
     * whatever instance the graph binds to it.
     */
    @Provides
    fun provideIsChatBotDisclaimerSeenUseCase(settings: ChatBotSettings) = IsChatBotDisclaimerSeenUseCase(settings)

    @Provides
    fun provideSetChatBotDisclaimerSeenUseCase(settings: ChatBotSettings) = SetChatBotDisclaimerSeenUseCase(settings)
}
