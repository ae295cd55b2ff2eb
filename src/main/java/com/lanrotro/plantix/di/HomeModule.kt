/*
 * Provides the home-tab navigation and the use cases behind the home survey, gallery preview,
 * chat-bot boarding and profit-calculator tooltip. Each show/set pair is built on the same
 * settings object: ChatBotSettings for the boarding and AppSettings for the tooltip, and that
 * object is the state each pair has in common. The tooltip decision also takes the chat-bot
 * boarding use case as one of its inputs.
 */
package com.lanrotro.plantix.di

import com.lanrotro.plantix.di.navigation.HomeNavigationImpl
import com.lanrotro.plantix.domain.app.usecase.IsReturningUserUseCase
import com.lanrotro.plantix.domain.chatbot.ChatBotSettings
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotEnabledUseCase
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageHomeGalleryPreviewUseCase
import com.lanrotro.plantix.domain.home.usecase.GetHomeSurveyUseCase
import com.lanrotro.plantix.domain.home.usecase.SetHomeChatBotBoardingShownUseCase
import com.lanrotro.plantix.domain.home.usecase.SetHomeProfitCalculatorTooltipSeenUseCase
import com.lanrotro.plantix.domain.home.usecase.ShowHomeChatBotBoardingUseCase
import com.lanrotro.plantix.domain.home.usecase.ShowHomeProfitCalculatorTooltipUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.navigation.HomeNavigation
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings of the home tab: its navigation and the use cases only the home items call.
 */
@Module
@InstallIn(SingletonComponent::class)
object HomeModule {

    /**
     * HomeNavigationImpl is constructed directly with no dependencies, and the provider is
     * unscoped, so each injection gets a new instance.
     */
    @Provides
    fun provideHomeNavigation(): HomeNavigation = HomeNavigationImpl()

    @Provides
    fun provideGetHomeSurveyUseCase(
        remoteConfigValue: RemoteConfigValue,
        appSettings: AppSettings
    ): GetHomeSurveyUseCase = GetHomeSurveyUseCase(remoteConfigValue, appSettings)

    @Provides
    fun provideGetDiagnosisImageHomeGalleryPreviewUseCase(
        diagnosisImageRepository: DiagnosisImageRepository
    ): GetDiagnosisImageHomeGalleryPreviewUseCase = GetDiagnosisImageHomeGalleryPreviewUseCase(diagnosisImageRepository)

    /**
     * This use case combines ChatBotSettings with IsChatBotEnabledUseCase. The tooltip provider
     * below takes the resulting use case as an input.
     */
    @Provides
    fun provideShowHomeChatBotBoardingUseCase(
        chatBotSettings: ChatBotSettings,
        isChatBotEnabled: IsChatBotEnabledUseCase,
    ): ShowHomeChatBotBoardingUseCase = ShowHomeChatBotBoardingUseCase(chatBotSettings, isChatBotEnabled)

    @Provides
    fun provideSetHomeChatBotBoardingShownUseCase(
        chatBotSettings: ChatBotSettings,
    ): SetHomeChatBotBoardingShownUseCase = SetHomeChatBotBoardingShownUseCase(chatBotSettings)

    /**
     * This provider has four inputs: AppSettings, the returning-user check, the profit-calculator
     * enabled check and the chat-bot boarding use case. Dagger builds a separate
     * ShowHomeChatBotBoardingUseCase for it, not the one any other injection point receives.
     */
    @Provides
    fun provideShowHomeProfitCalculatorTooltipUseCase(
        appSettings: AppSettings,
        isReturningUser: IsReturningUserUseCase,
        isProfitCalcEnabled: IsProfitCalculatorEnabledUseCase,
        showHomeChatBotBoarding: ShowHomeChatBotBoardingUseCase,
    ): ShowHomeProfitCalculatorTooltipUseCase =
        ShowHomeProfitCalculatorTooltipUseCase(appSettings, isReturningUser, isProfitCalcEnabled, showHomeChatBotBoarding)

    @Provides
    fun provideSetHomeProfitCalculatorTooltipSeenUseCase(
        appSettings: AppSettings,
    ): SetHomeProfitCalculatorTooltipSeenUseCase = SetHomeProfitCalculatorTooltipSeenUseCase(appSettings)
}
