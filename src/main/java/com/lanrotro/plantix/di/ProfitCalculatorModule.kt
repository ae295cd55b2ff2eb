/*
 * Wires the profit calculator: one repository over the Room DAO, plus the use cases that read and
 * change crops, expenses, yield and price, the onboarding flags and the feature gate. Only the
 * repository is scoped, so every use case is rebuilt on each injection, yet all of them reach the
 * same repository object. The onboarding flags go through ProfitCalculatorSettings and the visited
 * flag through AppSettings, not through the repository. Only the use cases that add crops or
 * expenses, or set yield and price, also receive the analytics service.
 */
package com.lanrotro.plantix.di

import android.content.Context
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao
import com.lanrotro.plantix.data.repositories.ProfitCalculatorRepositoryImpl
import com.lanrotro.plantix.domain.focus_crop.FocusCropRepository
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorSettings
import com.lanrotro.plantix.domain.profit_calculator.usecase.AddCalculatorCropUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.AddExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedCalculatorCropDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedExpenseDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteCalculatorCropDelayedUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteCalculatorCropUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseDelayedUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.GetCropExpenseUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.GetProfitUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.HasUserVisitedProfitCalculatorUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.InitializeProfitCalculatorUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsCropExpenseStaticBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsCropExpensesDynamicBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsFinancialOverviewBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetCropExpenseStaticBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetCropExpensesDynamicBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetFinancialOverviewBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetUserVisitedProfitCalculatorUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetYieldAndPriceUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.UpdateExpenseUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Bindings of the profit calculator.
 */
@Module
@InstallIn(SingletonComponent::class)
object ProfitCalculatorModule {

    @Provides
    @Singleton
    fun provideProfitCalculatorRepository(
        @ApplicationContext context: Context,
        dao: ProfitCalculatorDao,
    ): ProfitCalculatorRepository = ProfitCalculatorRepositoryImpl(context, dao)

    /**
     * Gets the analytics service besides the repository, as AddExpenseUseCase and
     * SetYieldAndPriceUseCase do; the other repository use cases get none.
     */
    @Provides
    fun provideAddCalculatorCropUseCase(repository: ProfitCalculatorRepository, analyticsService: AnalyticsService) = AddCalculatorCropUseCase(repository, analyticsService)

    @Provides
    fun provideAddExpenseUseCase(repository: ProfitCalculatorRepository, analyticsService: AnalyticsService) = AddExpenseUseCase(repository, analyticsService)

    @Provides
    fun provideCancelDelayedCalculatorCropDeletionUseCase(profitCalculatorRepository: ProfitCalculatorRepository) = CancelDelayedCalculatorCropDeletionUseCase(profitCalculatorRepository)

    @Provides
    fun provideCancelDelayedExpenseDeletionUseCase(profitCalculatorRepository: ProfitCalculatorRepository) = CancelDelayedExpenseDeletionUseCase(profitCalculatorRepository)

    /**
     * The delayed crop deletion is a separate use case from the immediate one below; both get only
     * the repository.
     */
    @Provides
    fun provideDeleteCalculatorCropDelayedUseCase(profitCalculatorRepository: ProfitCalculatorRepository) = DeleteCalculatorCropDelayedUseCase(profitCalculatorRepository)

    @Provides
    fun provideDeleteCalculatorCropUseCase(repository: ProfitCalculatorRepository) = DeleteCalculatorCropUseCase(repository)

    /**
     * Same pair as for crops: a delayed and an immediate expense deletion, with the cancel use
     * case above, all working on the one repository.
     */
    @Provides
    fun provideDeleteExpenseDelayedUseCase(profitCalculatorRepository: ProfitCalculatorRepository) = DeleteExpenseDelayedUseCase(profitCalculatorRepository)

    @Provides
    fun provideDeleteExpenseUseCase(repository: ProfitCalculatorRepository) = DeleteExpenseUseCase(repository)

    /**
     * Read-side use cases such as this one and the profit use case below take only the repository.
     */
    @Provides
    fun provideGetCropExpenseUseCase(repository: ProfitCalculatorRepository) = GetCropExpenseUseCase(repository)

    @Provides
    fun provideGetProfitUseCase(repository: ProfitCalculatorRepository) = GetProfitUseCase(repository)

    /**
     * Reads its flag through AppSettings, not through ProfitCalculatorSettings or the repository;
     * SetUserVisitedProfitCalculatorUseCase below writes through the same AppSettings type.
     */
    @Provides
    fun provideHasUserVisitedProfitCalculatorUseCase(appSettings: AppSettings) = HasUserVisitedProfitCalculatorUseCase(appSettings)

    /**
     * Takes the focus crop repository as well as the calculator's own.
     */
    @Provides
    fun provideInitializeProfitCalculatorUseCase(profitCalculatorRepo: ProfitCalculatorRepository, focusCropRepo: FocusCropRepository) = InitializeProfitCalculatorUseCase(profitCalculatorRepo, focusCropRepo)

    /**
     * The three Is...BoardingShown use cases read, and the three Set...BoardingShown ones below
     * write, through the injected ProfitCalculatorSettings, whichever instance Dagger supplies for
     * it.
     */
    @Provides
    fun provideIsCropExpenseStaticBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = IsCropExpenseStaticBoardingShownUseCase(profitCalculatorSettings)

    @Provides
    fun provideIsCropExpensesDynamicBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = IsCropExpensesDynamicBoardingShownUseCase(profitCalculatorSettings)

    @Provides
    fun provideIsFinancialOverviewBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = IsFinancialOverviewBoardingShownUseCase(profitCalculatorSettings)

    /**
     * The feature gate takes three inputs: a remote config value, the build information and the
     * user settings repository. Changing what enables the calculator means changing that use case,
     * not this wiring.
     */
    @Provides
    fun provideIsProfitCalculatorEnabledUseCase(remoteConfigValue: RemoteConfigValue, buildInformation: BuildInformation, userSettingsRepository: UserSettingsRepository) = IsProfitCalculatorEnabledUseCase(remoteConfigValue, buildInformation, userSettingsRepository)

    /**
     * Writer for the flag that IsCropExpenseStaticBoardingShownUseCase reads above.
     */
    @Provides
    fun provideSetCropExpenseStaticBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = SetCropExpenseStaticBoardingShownUseCase(profitCalculatorSettings)

    @Provides
    fun provideSetCropExpensesDynamicBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = SetCropExpensesDynamicBoardingShownUseCase(profitCalculatorSettings)

    @Provides
    fun provideSetFinancialOverviewBoardingShownUseCase(profitCalculatorSettings: ProfitCalculatorSettings) = SetFinancialOverviewBoardingShownUseCase(profitCalculatorSettings)

    /**
     * Writes the visited flag that HasUserVisitedProfitCalculatorUseCase reads, again through
     * AppSettings.
     */
    @Provides
    fun provideSetUserVisitedProfitCalculatorUseCase(appSettings: AppSettings) = SetUserVisitedProfitCalculatorUseCase(appSettings)

    /**
     * Gets the analytics service as well, like the two add use cases.
     */
    @Provides
    fun provideSetYieldAndPriceUseCase(repository: ProfitCalculatorRepository, analyticsService: AnalyticsService) = SetYieldAndPriceUseCase(repository, analyticsService)

    /**
     * Updating an expense takes the repository alone, with no analytics, unlike adding one.
     */
    @Provides
    fun provideUpdateExpenseUseCase(repository: ProfitCalculatorRepository) = UpdateExpenseUseCase(repository)
}
