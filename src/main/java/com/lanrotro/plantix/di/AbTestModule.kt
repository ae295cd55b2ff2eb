/*
 * Provides each A/B test object to Hilt's application-wide component, building it from the
 * Application. None of the providers is scoped, so Dagger calls the method again for every
 * injection and two consumers never hold the same instance.
 */
package com.lanrotro.plantix.di

import android.app.Application
import com.lanrotro.plantix.ab_test.impl.ChatBotOnlyVoiceAbTest
import com.lanrotro.plantix.ab_test.impl.ChatBotTextToSpeechAbTest
import com.lanrotro.plantix.ab_test.impl.DiagnosisSelectCropStageAbTest
import com.lanrotro.plantix.ab_test.impl.DiseaseAdviceAbTest
import com.lanrotro.plantix.ab_test.impl.DukaanPPPDosageCalculatorAbTest
import com.lanrotro.plantix.ab_test.impl.DukaanProductDetailsTextAbTest
import com.lanrotro.plantix.ab_test.impl.DukaanProductRequestTextAbTest
import com.lanrotro.plantix.ab_test.impl.DukaanTabAbTest
import com.lanrotro.plantix.ab_test.impl.ProfitCalcAddExpenseAbTest
import com.lanrotro.plantix.ab_test.impl.ProfitCalcBoardingAbTest
import com.lanrotro.plantix.ab_test.impl.ProfitCalcHomeItemWordingAbTest
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent makes these bindings injectable anywhere the app's singleton
 * graph reaches.
 */
@Module
@InstallIn(SingletonComponent::class)
object AbTestModule {

    /**
     * Dagger keys each binding by its return type, so method names play no part in injection and
     * each type may be provided only once in the component.
     */
    @Provides
    fun provideChatBotOnlyVoiceAbTest(application: Application): ChatBotOnlyVoiceAbTest =
        ChatBotOnlyVoiceAbTest(application)

    @Provides
    fun provideChatBotTextToSpeechAbTest(application: Application): ChatBotTextToSpeechAbTest =
        ChatBotTextToSpeechAbTest(application)

    @Provides
    fun provideDiagnosisSelectCropStageAbTest(application: Application): DiagnosisSelectCropStageAbTest =
        DiagnosisSelectCropStageAbTest(application)

    @Provides
    fun provideDiseaseAdviceAbTest(application: Application): DiseaseAdviceAbTest =
        DiseaseAdviceAbTest(application)

    @Provides
    fun provideDukaanPPPDosageCalculatorAbTest(application: Application): DukaanPPPDosageCalculatorAbTest =
        DukaanPPPDosageCalculatorAbTest(application)

    @Provides
    fun provideDukaanProductDetailsTextAbTest(application: Application): DukaanProductDetailsTextAbTest =
        DukaanProductDetailsTextAbTest(application)

    @Provides
    fun provideDukaanProductRequestTextAbTest(application: Application): DukaanProductRequestTextAbTest =
        DukaanProductRequestTextAbTest(application)

    @Provides
    fun provideDukaanTabAbTest(application: Application): DukaanTabAbTest = DukaanTabAbTest(application)

    @Provides
    fun provideProfitCalcAddExpenseAbTest(application: Application): ProfitCalcAddExpenseAbTest =
        ProfitCalcAddExpenseAbTest(application)

    @Provides
    fun provideProfitCalcBoardingAbTestAbTest(application: Application): ProfitCalcBoardingAbTest =
        ProfitCalcBoardingAbTest(application)

    /**
     * Returns ProfitCalcHomeItemWordingAbTest, and that type, not the method name, is what
     * consumers inject.
     */
    @Provides
    fun provideProfitCalcHomeItemAbTest(application: Application): ProfitCalcHomeItemWordingAbTest =
        ProfitCalcHomeItemWordingAbTest(application)
}
