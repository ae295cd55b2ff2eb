/*
 * Provides the use cases behind the diagnosis result screen, most of them thin wrappers built from
 * one repository or settings object, plus a Firestore-backed feedback API service and the survey
 * repository. The survey path is layered: GetDiagnosisSurveyUseCase takes the USA check from its
 * own provider and GetGroundTruthingSurveyUseCase, which builds the France and global checks
 * itself. Every survey check and sender shares the singleton SurveyRepository from this module and
 * the singleton DiagnosisImageRepository from DiagnosisModule.
 */
package com.lanrotro.plantix.di

import com.google.firebase.firestore.FirebaseFirestore
import android.content.Context
import com.lanrotro.plantix.data.api.FeedbackAPIService
import com.lanrotro.plantix.data.firebase.firestore.api.FeedbackAPIServiceImpl
import com.lanrotro.plantix.data.repositories.SurveyRepositoryImpl
import com.lanrotro.plantix.domain.chatbot.usecase.CanShowDiagnosisChatBotUseCase
import com.lanrotro.plantix.domain.chatbot.usecase.IsChatBotEnabledUseCase
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.usecase.CanShowGroundTruthingFranceSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.CanShowGroundTruthingGlobalSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.CanShowGroundTruthingUsaSurveyUseCase
import com.lanrotro.plantix.firebase_remote_config.RemoteConfigValue
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetGroundTruthingSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SendDiagnosisSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SendGroundTruthingSurveyUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SetDiagnosisCropStagePathogensTooltipSeenUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.ShowDiagnosisCropStagePathogensTooltipUseCase
import com.lanrotro.plantix.domain.dukaan.DukaanRepository
import com.lanrotro.plantix.domain.dukaan.DukaanSettings
import com.lanrotro.plantix.domain.dukaan.usecase.GetSelectedDiagnosisProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.IsDukaanProductLikeInitialBoardingTooltipShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeInitialBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetSelectedDiagnosisProductUseCase
import com.lanrotro.plantix.domain.feedback.FeedbackRepository
import com.lanrotro.plantix.domain.feedback.usecase.SetDiagnosisFeedbackGivenUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenUseCase
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionRepository
import com.lanrotro.plantix.domain.plant_protection.usecase.GetDiseaseAdviceUseCase
import com.lanrotro.plantix.domain.plant_protection.usecase.GetTreatmentUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.survey.SurveyRepository
import com.lanrotro.plantix.location.LocationStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Use cases of the diagnosis overview (result, treatments, dosage calculator, survey, feedback).
 * Kept apart from DiagnosisModule because several rest on repositories of other parts.
 */
@Module
@InstallIn(SingletonComponent::class)
object DiagnosisOverviewModule {

    /**
     * Wraps the FirebaseFirestore instance from the graph in a new FeedbackAPIServiceImpl on each
     * injection.
     */
    @Provides
    fun provideFeedbackAPIService(firestore: FirebaseFirestore): FeedbackAPIService = FeedbackAPIServiceImpl(firestore)

    /**
     * Combines the pathogen repository with the singleton UserSettingsRepository from
     * DatabaseModule.
     */
    @Provides
    fun provideGetPathogenUseCase(pathogenRepository: PathogenRepository, userSettingsRepository: UserSettingsRepository) =
        GetPathogenUseCase(pathogenRepository, userSettingsRepository)

    /**
     * Receives IsChatBotEnabledUseCase from the graph together with the singleton image
     * repository, so the chatbot check works with the same repository instance as the upload use
     * cases.
     */
    @Provides
    fun provideCanShowDiagnosisChatBotUseCase(
        isChatBotEnabled: IsChatBotEnabledUseCase,
        diagnosisImageRepository: DiagnosisImageRepository,
    ) = CanShowDiagnosisChatBotUseCase(isChatBotEnabled, diagnosisImageRepository)

    /**
     * The show-tooltip and tooltip-seen use cases both hold AppSettings, which is the shared
     * AppSettingsImpl, so they act on one settings object.
     */
    @Provides
    fun provideShowDiagnosisCropStagePathogensTooltipUseCase(appSettings: AppSettings) =
        ShowDiagnosisCropStagePathogensTooltipUseCase(appSettings)

    @Provides
    fun provideSetDiagnosisCropStagePathogensTooltipSeenUseCase(appSettings: AppSettings) =
        SetDiagnosisCropStagePathogensTooltipSeenUseCase(appSettings)

    @Provides
    fun provideSetDiagnosisFeedbackGivenUseCase(feedbackRepository: FeedbackRepository) =
        SetDiagnosisFeedbackGivenUseCase(feedbackRepository)

    /**
     * The three Dukaan boarding use cases receive DukaanSettings, which DatabaseModule maps to the
     * same AppSettingsImpl as AppSettings.
     */
    @Provides
    fun provideIsDukaanProductLikeInitialBoardingTooltipShownUseCase(dukaanSettings: DukaanSettings) =
        IsDukaanProductLikeInitialBoardingTooltipShownUseCase(dukaanSettings)

    @Provides
    fun provideSetDukaanProductLikeInitialBoardingShownUseCase(dukaanSettings: DukaanSettings) =
        SetDukaanProductLikeInitialBoardingShownUseCase(dukaanSettings)

    @Provides
    fun provideSetDukaanProductLikeBoardingShownUseCase(dukaanSettings: DukaanSettings) =
        SetDukaanProductLikeBoardingShownUseCase(dukaanSettings)

    @Provides
    fun provideGetSelectedDiagnosisProductUseCase(dukaanRepository: DukaanRepository) =
        GetSelectedDiagnosisProductUseCase(dukaanRepository)

    @Provides
    fun provideSetSelectedDiagnosisProductUseCase(dukaanRepository: DukaanRepository) =
        SetSelectedDiagnosisProductUseCase(dukaanRepository)

    /**
     * Disease advice is built from DukaanRepository, while the treatment use case below is built
     * from PlantProtectionRepository.
     */
    @Provides
    fun provideGetDiseaseAdviceUseCase(dukaanRepository: DukaanRepository) = GetDiseaseAdviceUseCase(dukaanRepository)

    @Provides
    fun provideGetTreatmentUseCase(plantProtectionRepository: PlantProtectionRepository) =
        GetTreatmentUseCase(plantProtectionRepository)

    /**
     * The USA check comes from the next provider. The France and global checks reach this use case
     * only through GetGroundTruthingSurveyUseCase.
     */
    @Provides
    fun provideGetDiagnosisSurveyUseCase(
        canShowUsaSurvey: CanShowGroundTruthingUsaSurveyUseCase,
        getGroundTruthingSurvey: GetGroundTruthingSurveyUseCase,
        userSettingsRepository: UserSettingsRepository,
        locationStorage: LocationStorage,
    ) = GetDiagnosisSurveyUseCase(canShowUsaSurvey, getGroundTruthingSurvey, userSettingsRepository, locationStorage)

    @Provides
    fun provideCanShowGroundTruthingUsaSurveyUseCase(
        remoteConfigValue: RemoteConfigValue,
        surveyRepository: SurveyRepository,
        userSettingsRepository: UserSettingsRepository,
        diagnosisImageRepository: DiagnosisImageRepository,
    ) = CanShowGroundTruthingUsaSurveyUseCase(remoteConfigValue, surveyRepository, userSettingsRepository, diagnosisImageRepository)

    /**
     * The France and global checks are constructed here rather than by providers of their own.
     * They therefore cannot be injected separately from this module, and they are rebuilt on each
     * injection of this use case. Unlike the USA and France checks, the global check gets no
     * UserSettingsRepository.
     */
    @Provides
    fun provideGetGroundTruthingSurveyUseCase(
        remoteConfigValue: RemoteConfigValue,
        surveyRepository: SurveyRepository,
        userSettingsRepository: UserSettingsRepository,
        diagnosisImageRepository: DiagnosisImageRepository,
    ) = GetGroundTruthingSurveyUseCase(
        CanShowGroundTruthingFranceSurveyUseCase(remoteConfigValue, surveyRepository, userSettingsRepository, diagnosisImageRepository),
        CanShowGroundTruthingGlobalSurveyUseCase(remoteConfigValue, surveyRepository, diagnosisImageRepository),
        userSettingsRepository,
    )

    /**
     * One SurveyRepository per component, built on the application context; both the can-show
     * checks and the send use cases receive this instance.
     */
    @Provides
    @Singleton
    fun provideSurveyRepository(@ApplicationContext context: Context): SurveyRepository = SurveyRepositoryImpl(context)

    /**
     * Both senders pair the singleton image repository with the singleton survey repository, the
     * same two instances the ground-truthing checks receive.
     */
    @Provides
    fun provideSendDiagnosisSurveyUseCase(
        diagnosisImageRepository: DiagnosisImageRepository,
        surveyRepository: SurveyRepository,
    ) = SendDiagnosisSurveyUseCase(diagnosisImageRepository, surveyRepository)

    @Provides
    fun provideSendGroundTruthingSurveyUseCase(
        diagnosisImageRepository: DiagnosisImageRepository,
        surveyRepository: SurveyRepository,
    ) = SendGroundTruthingSurveyUseCase(diagnosisImageRepository, surveyRepository)
}
