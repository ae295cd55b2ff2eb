/*
 * Builds the screen state for one diagnosed image and exposes it as LiveData for the UI. On
 * creation, and again on retry, it loads the image's detection result and fetches the matching
 * pathogen records. It then emits three things: the result list items, a typed overview state
 * carrying step numbers, and a feedback item. Healthy results also get a crop-stage section, which
 * setCropStage rebuilds from the cached stage map. Feedback and tooltip calls need a loaded
 * overview state, so they only work after the first successful load.
 */
package com.lanrotro.plantix.diagnosis

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments.DiagnosisStateChange.DIAGNOSIS_CONFIRMED
import com.lanrotro.plantix.diagnosis.DiagnosisOverviewArguments.DiagnosisStateChange.DIAGNOSIS_UPDATED
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStagePathogensRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageSelectionItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewCropStageStepHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewFeedbackItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewHealthyRecommendationsItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewLoadingItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewResultItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewStartChatBotButtonItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewVectorHintBoxItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewVectorTreatmentItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.chatbot.usecase.CanShowDiagnosisChatBotUseCase
import com.lanrotro.plantix.domain.crop_advisory.CropStage
import com.lanrotro.plantix.domain.crop_advisory.CropStage.VEGETATIVE
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected.HealthyDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected.PathogenDetected
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected.VirusVectorDetected
import com.lanrotro.plantix.domain.diagnosis.usecase.DeleteDiagnosisImageDelayedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImagePathogenDetectedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.SetDiagnosisCropStagePathogensTooltipSeenUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.ShowDiagnosisCropStagePathogensTooltipUseCase
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.feedback.usecase.IsDiagnosisFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendDiagnosisFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SetDiagnosisFeedbackGivenUseCase
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenMinimalsInCropStagesUseCase
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.pathogen_ui.model.PathogenRowItem
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@HiltViewModel
class DiagnosisOverviewViewModel @Inject constructor(
    private val getDiagnosisImage: GetDiagnosisImagePathogenDetectedUseCase,
    private val getPathogenUseCase: GetPathogenUseCase,
    private val deleteDiagnosisImage: DeleteDiagnosisImageDelayedUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val isDiagnosisFeedbackGiven: IsDiagnosisFeedbackGivenUseCase,
    private val setDiagnosisFeedbackGiven: SetDiagnosisFeedbackGivenUseCase,
    private val getPathogenMinimalsInCropStages: GetPathogenMinimalsInCropStagesUseCase,
    private val showDiagnosisCropStagePathogensTooltip: ShowDiagnosisCropStagePathogensTooltipUseCase,
    private val setDiagnosisCropStagePathogensTooltipSeen: SetDiagnosisCropStagePathogensTooltipSeenUseCase,
    private val sendFeedback: SendDiagnosisFeedbackUseCase,
    private val canShowDiagnosisChatBot: CanShowDiagnosisChatBotUseCase,
    private val analyticsService: AnalyticsService,
    private val savedStateHandle: SavedStateHandle,
    buildInformation: BuildInformation
) : ViewModel() {

    /**
     * Read once at construction; a missing bundle entry makes creating the view model throw, so
     * every navigation to this screen must put arguments under DIAGNOSIS_ARGUMENTS.
     */
    private val arguments: DiagnosisOverviewArguments =
        savedStateHandle[DIAGNOSIS_ARGUMENTS] ?: throw IllegalStateException("No arguments set.")
    internal val imageId = arguments.imageId
    /**
     * Set only by showCropStagesIfNeeded on a successful fetch for a healthy result. setCropStage
     * reads it without a check, so it relies on that fetch having completed first.
     */
    private lateinit var cropStagesPathogens: Map<CropStage, List<PathogenMinimal>>
    /**
     * Passed into every PathogenRowItem built by mapToPathogenRowItem.
     */
    private val isAlphaFlavor: Boolean = buildInformation.flavor == BuildInformation.Flavor.ALPHA

    internal val diagnosisStateChange = arguments.diagnosisStateChange
    /**
     * Starts true for every state change except DIAGNOSIS_CONFIRMED; it is a var, so code outside
     * this class can change it.
     */
    internal var isPathogenSavedToDiagnosis = diagnosisStateChange != DIAGNOSIS_CONFIRMED
    internal val isDiagnosisUpdated = diagnosisStateChange == DIAGNOSIS_UPDATED
    private var isHealthyRecommendationsExpanded = false
    /**
     * Kept so that loadDiagnosis can cancel a load still running before starting another; this
     * stops an older load emitting after a newer one.
     */
    private var loadDiagnosisJob: Job? = null

    /**
     * Starts as null and is reset to null when a load fails. filterNotNull means observers never
     * get null and keep the last good state instead.
     */
    private val overviewUiStateFlow = MutableStateFlow<DiagnosisOverviewUiState?>(null)
    internal val overviewUiState =
        overviewUiStateFlow.filterNotNull().asLiveData(context = viewModelScope.coroutineContext)
    /**
     * Starts in Loading so the UI shows progress before init has done anything. It then holds the
     * Success item list, or the Failure passed on by a pathogen loader.
     */
    private val diagnosisUiStateChannel = MutableStateFlow<Resource<List<DiagnosisOverviewItem>>>(
        Loading()
    )
    internal val diagnosisResult = diagnosisUiStateChannel.asLiveData(viewModelScope.coroutineContext)
    /**
     * Empty unless the result is healthy. It goes from a two-item loading placeholder to the full
     * stage section, or back to empty on failure.
     */
    private val cropStageItems = MutableStateFlow<List<DiagnosisOverviewItem>>(emptyList())
    internal val cropStageItemsLiveData = cropStageItems.asLiveData(viewModelScope.coroutineContext)
    private val feedbackItems = MutableStateFlow<List<DiagnosisOverviewItem>>(emptyList())
    internal val feedbackItemsLiveData = feedbackItems.asLiveData(viewModelScope.coroutineContext)
    private val showCropStageTooltipFlow = MutableStateFlow(false)
    internal val showCropStageTooltip = showCropStageTooltipFlow.asLiveData(viewModelScope.coroutineContext)
    /**
     * Stays true until setDiagnosisUpdatedMessageShown writes the flag. Because the flag lives in
     * SavedStateHandle, the message is not shown again after the state is restored.
     */
    internal val showDiagnosisUpdatedMessage: Boolean
        get() {
            return isDiagnosisUpdated && savedStateHandle.get<Boolean>(IS_UPDATED_MESSAGE_SHOWN_KEY) != true
        }
    /**
     * Both getters read the repository on each access, so callers always see the current setting
     * rather than a cached one.
     */
    private val userCountry: String get() = userSettingsRepository.country
    internal val userLanguage: String get() = userSettingsRepository.language

    internal val isUserInSouthAsianCountry get() = LanguageHelper.isCountryInSouthAsia(userCountry)

    /**
     * Only stores the flag; nothing is re-emitted. It takes effect the next time
     * loadHealthyDetected builds the recommendations item, for example after retry.
     */
    internal fun setHealthyRecommendationsExpanded(isExpanded: Boolean) {
        isHealthyRecommendationsExpanded = isExpanded
    }

    internal fun retry() {
        loadDiagnosis()
    }

    init {
        loadDiagnosis()
    }

    internal fun deleteImage() {
        viewModelScope.launch {
            deleteDiagnosisImage(imageId, 0L)
        }
    }

    internal fun setDiagnosisUpdatedMessageShown() {
        savedStateHandle[IS_UPDATED_MESSAGE_SHOWN_KEY] = true
    }

    internal fun onFeedbackGiven(
        rating: FeedbackUserRating,
        feedbackResult: FeedbackBottomSheetResult
    ) {
        // Read from the LiveData, so this throws unless a non-null overview state has already
        // reached it. It is captured before launching, which ties the feedback to the diagnosis
        // shown right now.
        val overviewUiState =
            overviewUiState.value ?: error("No diagnosis loaded yet.")
        viewModelScope.launch {
            val selectedFeedback = feedbackResult.selectedOptionKeys
            // Feedback with no selected option keys is dropped: nothing is marked as given,
            // nothing is sent, and the feedback item stays as it was.
            if (selectedFeedback.isNotEmpty()) {
                setDiagnosisFeedbackGiven(imageId)
                sendFeedback(
                    imageId = imageId,
                    userSelectedAnswerKeys = selectedFeedback,
                    rating = rating,
                    userWrittenFeedbackText = feedbackResult.inputText,
                    pathogenId = overviewUiState.diagnosisImage.pathogenId,
                    crop = overviewUiState.diagnosisImage.crop
                )
                // Replaces the whole feedback list with a single item marked as given, so the UI
                // can change without reloading the diagnosis.
                feedbackItems.emit(
                    listOf(
                        DiagnosisOverviewFeedbackItem(isGiven = true)
                    )
                )
            }
        }
    }

    private fun loadDiagnosis() {
        loadDiagnosisJob?.cancel()
        loadDiagnosisJob = viewModelScope.launch {
            // Emitting Loading first means a retry after a failure shows progress again before the
            // image is fetched.
            diagnosisUiStateChannel.emit(Loading())
            val diagnosis = getDiagnosisImage(imageId)
            // The when has no else branch, so each detection subtype must map to one loader. Each
            // loader emits its own Success or Failure to diagnosisUiStateChannel and returns null
            // only on failure.
            val uiState: DiagnosisOverviewUiState? = when (diagnosis) {
                is HealthyDetected -> loadHealthyDetected(diagnosis)
                is PathogenDetected -> loadPathogenDetected(diagnosis)
                is VirusVectorDetected -> loadVirusVectorDetected(diagnosis)
            }
            // On failure, the feedback section is cleared and the crop-stage step is skipped. The
            // Failure itself has already been emitted by the loader.
            if (uiState == null) {
                overviewUiStateFlow.emit(null)
                feedbackItems.emit(emptyList())
                return@launch
            }
            overviewUiStateFlow.emit(uiState)

            val isFeedbackGiven = isDiagnosisFeedbackGiven(imageId)
            feedbackItems.emit(listOf(DiagnosisOverviewFeedbackItem(isGiven = isFeedbackGiven)))
            // Runs last, after the overview state and feedback item, so the crop-stage section can
            // only appear once a result is on screen.
            showCropStagesIfNeeded(uiState)
        }
    }

    private suspend fun showCropStagesIfNeeded(uiState: DiagnosisOverviewUiState) {
        // Only healthy results get a crop-stage section. For the other results,
        // cropStagesPathogens is never set.
        if (uiState !is HealthyOverviewUiState) return
        val crop = uiState.diagnosisImage.crop
        // Placeholder while the stage map loads: the step-3 header plus a loading item.
        cropStageItems.emit(
            listOf(
                DiagnosisOverviewCropStageStepHeadItem(step = 3),
                DiagnosisOverviewLoadingItem(16)
            )
        )
        cropStagesPathogens = when (val cropPathogens = getPathogenMinimalsInCropStages(crop)) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                // On failure the whole section, header included, is removed rather than an error
                // being shown.
                cropStageItems.emit(emptyList())
                return
            }
            is Success -> cropPathogens.data
        }

        // Vegetative is preferred when present; otherwise the map's first key is used. An empty
        // map would make first() throw.
        val firstCropStage = if (cropStagesPathogens.containsKey(VEGETATIVE)) {
            VEGETATIVE
        } else {
            cropStagesPathogens.keys.first()
        }
        // Fails with the stage name if the chosen key maps to null.
        val pathogens = requireNotNull(cropStagesPathogens[firstCropStage]) {
            "No pathogens found for stage: $firstCropStage"
        }
        // The header's see-all button needs more than 2 pathogens, and the row's show-more button
        // needs more than 6. The row shows at most 6. For example, 7 pathogens turn on both
        // buttons with 6 shown, while 4 turn on only see-all.
        val isShowMoreButtonEnabled = pathogens.size > 2
        val isShowMoreCropPathogenButtonEnabled = pathogens.size > 6
        cropStageItems.emit(
            listOf(
                DiagnosisOverviewCropStageStepHeadItem(step = 3),
                DiagnosisOverviewCropStageSelectionItem(
                    selectedCropStage = firstCropStage,
                    allCropStages = cropStagesPathogens.keys.toList(),
                    showTooltip = true
                ),
                DiagnosisOverviewCropStageHeadItem(
                    cropStage = firstCropStage,
                    crop = crop,
                    showSeeAllButton = isShowMoreButtonEnabled
                ),
                DiagnosisOverviewCropStagePathogensRowItem(
                    pathogens = pathogens.take(6).map {
                        mapToPathogenRowItem(it)
                    },
                    cropStage = firstCropStage,
                    crop = crop,
                    isShowMoreButtonEnabled = isShowMoreCropPathogenButtonEnabled,
                    awarenessVersionEnabled = true
                )
            )
        )
        // The selection item always has showTooltip = true; whether the tooltip actually shows
        // comes from this flow. It is emitted after the list so the anchor view exists first.
        showCropStageTooltipFlow.emit(
            showDiagnosisCropStagePathogensTooltip()
        )
    }

    /**
     * Rebuilds the section with the same layout rules as showCropStagesIfNeeded. It also hides the
     * tooltip, since picking a stage dismisses it.
     */
    internal fun setCropStage(cropStage: CropStage) {
        viewModelScope.launch {
            showCropStageTooltipFlow.emit(false)
            // Reads the StateFlow directly rather than the LiveData, so it works without an
            // observer. It still throws if no load has succeeded.
            val uiState = overviewUiStateFlow.value ?: error("No ui state loaded yet.")
            val crop = uiState.diagnosisImage.crop
            analyticsService.onLibraryOpenStage(cropStage.key, crop.key, "diagnosis")

            // Throws if cropStage is not a key of the cached map or if the map was never set.
            // Callers should only pass stages taken from allCropStages.
            val pathogens = cropStagesPathogens[cropStage]!!
            val isShowMoreButtonEnabled = pathogens.size > 2
            val isShowMoreCropPathogenButtonEnabled = pathogens.size > 6
            cropStageItems.emit(
                listOf(
                    DiagnosisOverviewCropStageStepHeadItem(step = 3),
                    DiagnosisOverviewCropStageSelectionItem(
                        selectedCropStage = cropStage,
                        allCropStages = cropStagesPathogens.keys.toList(),
                        showTooltip = true
                    ),
                    DiagnosisOverviewCropStageHeadItem(
                        cropStage = cropStage,
                        crop = crop,
                        showSeeAllButton = isShowMoreButtonEnabled
                    ),
                    DiagnosisOverviewCropStagePathogensRowItem(
                        pathogens = pathogens.take(6).map {
                            mapToPathogenRowItem(it)
                        },
                        cropStage = cropStage,
                        crop = crop,
                        isShowMoreButtonEnabled = isShowMoreCropPathogenButtonEnabled,
                        awarenessVersionEnabled = true
                    )
                )
            )
        }
    }

    /**
     * Hides the tooltip at once, then saves that it was seen so
     * showDiagnosisCropStagePathogensTooltip can use it on later loads.
     */
    internal fun setCropStageTooltipSeen() {
        viewModelScope.launch {
            showCropStageTooltipFlow.emit(false)
            setDiagnosisCropStagePathogensTooltipSeen(true)
        }
    }

    private suspend fun loadVirusVectorDetected(
        diagnosis: VirusVectorDetected
    ): DiagnosisOverviewUiState? = coroutineScope {
        // Both pathogen fetches start at the same time inside coroutineScope. On an early return,
        // the scope still waits for the other fetch to finish.
        val pathogenDeferred = async { getPathogenUseCase(diagnosis.pathogenId) }
        val vectorDeferred = async { getPathogenUseCase(diagnosis.vectorPathogenId) }

        // The main pathogen is checked first, so if both fetches fail, only the main pathogen's
        // Failure is emitted.
        val pathogen = when (val pathogenResult = pathogenDeferred.await()) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                diagnosisUiStateChannel.emit(pathogenResult)
                return@coroutineScope null
            }

            is Success -> pathogenResult.data
        }
        val vector = when (val vectorResult = vectorDeferred.await()) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                diagnosisUiStateChannel.emit(vectorResult)
                return@coroutineScope null
            }

            is Success -> vectorResult.data
        }
        // The order is result (step 1), vector hint, optional chatbot button, then vector
        // treatment (step 2). The returned state continues with infestation at 3, treatment at 4
        // and prepare at 5.
        val items = mutableListOf<DiagnosisOverviewItem>()
        val pathogenHead = DiagnosisOverviewResultItem(
            step = 1,
            diagnosis = diagnosis,
            pathogen = pathogen
        )
        items += pathogenHead
        val vectorHead = DiagnosisOverviewVectorHintBoxItem(
            vectorName = vector.name
        )
        items += vectorHead
        // The chatbot button goes right after the result block, before the treatment item, and
        // only when the use case allows it for this image.
        if (canShowDiagnosisChatBot(imageId)) {
            items += DiagnosisOverviewStartChatBotButtonItem
        }
        items += DiagnosisOverviewVectorTreatmentItem(
            step = 2,
            pathogenName = pathogen.name,
            vectorName = vector.name
        )
        diagnosisUiStateChannel.emit(Success(items))

        return@coroutineScope VirusVectorOverviewUiState(
            diagnosisImage = diagnosis,
            pathogen = pathogen,
            vector = vector,
            infestationAdvisoryStep = 3,
            prepareForInfestationStep = 5,
            treatmentStep = 4
        )
    }

    private suspend fun loadPathogenDetected(
        diagnosis: PathogenDetected
    ): DiagnosisOverviewUiState? {
        val pathogen = when (val result = getPathogenUseCase(diagnosis.pathogenId)) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                diagnosisUiStateChannel.emit(result)
                return null
            }

            is Success -> result.data
        }

        // The list holds the result head and optionally the chatbot button. The returned state
        // sets treatment to 2, infestation advisory to 3 and prepare to 4, for the sections drawn
        // from it.
        val items = mutableListOf<DiagnosisOverviewItem>()
        val head = DiagnosisOverviewResultItem(step = 1, diagnosis = diagnosis, pathogen = pathogen)

        items += head
        if (canShowDiagnosisChatBot(imageId)) {
            items += DiagnosisOverviewStartChatBotButtonItem
        }
        diagnosisUiStateChannel.emit(Success(items))
        return PathogenOverviewUiState(
            diagnosisImage = diagnosis,
            pathogen = pathogen,
            treatmentStep = 2,
            prepareStep = 4,
            infestationAdvisoryStep = 3
        )
    }

    private suspend fun loadHealthyDetected(
        diagnosis: HealthyDetected
    ): DiagnosisOverviewUiState? {
        val healthyPathogen = when (val healthyResult = getPathogenUseCase(diagnosis.pathogenId)) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                diagnosisUiStateChannel.emit(healthyResult)
                return null
            }

            is Success -> healthyResult.data
        }

        // The recommendations come from the healthy record's symptoms text. The returned
        // recommendationsStep of 4 follows the crop-stage section, which uses step 3.
        val items = listOf(
            DiagnosisOverviewResultItem(
                step = 1, diagnosis = diagnosis, pathogen = healthyPathogen
            ),
            DiagnosisOverviewHealthyRecommendationsItem(
                step = 2,
                points = createHealthyTextBulletPoints(healthyPathogen.symptoms),
                isExpanded = isHealthyRecommendationsExpanded
            )
        )

        diagnosisUiStateChannel.emit(Success(items))

        return HealthyOverviewUiState(diagnosisImage = diagnosis, recommendationsStep = 4)
    }

    private fun mapToPathogenRowItem(pathogen: PathogenMinimal): PathogenRowItem {
        return PathogenRowItem(pathogen, isAlphaFlavor)
    }

    /**
     * Splits on the sentence mark for the user's current language, then drops blank pieces and
     * trims the rest. For example, "Water well. Prune leaves. " gives ["Water well", "Prune
     * leaves"]; text with no mark gives a single trimmed point.
     */
    private fun createHealthyTextBulletPoints(text: String): List<String> {
        val splitter = when (userLanguage) {
            "hi", "bn", "pa" -> "।" // Danda
            "ur" -> "۔" // Arabic script full-stop
            else -> "." // Latin script full-stop
        }
        return text
            .split(splitter)
            .filterNot { it.isBlank() }
            .map { it.trim() }
    }

    companion object {
        /**
         * The key must match the one used by the code that puts the arguments into
         * SavedStateHandle.
         */
        private const val DIAGNOSIS_ARGUMENTS = "diagnosis_arguments"
        /**
         * Stored in SavedStateHandle so the shown flag is kept across state restoration.
         */
        private const val IS_UPDATED_MESSAGE_SHOWN_KEY = "is_updated_message_shown"
    }
}
