/*
 * Reads PathogenDetectedArguments from the SavedStateHandle and runs load at creation and again on
 * each retry. load fetches the image with this pathogen, the image's saved pathogen, the pathogen
 * itself and, when a vector is mapped for it, the vector, filling separate StateFlows for images,
 * vector and symptom items before it marks the pathogen state Success. Every flow reaches the
 * screen as LiveData collected in viewModelScope. The model is also the read-aloud presenter of
 * the TTS controller: the symptom items carry their TTS state, which the controller updates, walks
 * through in list order and uses to make the screen scroll.
 */
package com.lanrotro.plantix.diagnosis

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageConfirmPathogen
import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageRepository
import com.lanrotro.plantix.domain.diagnosis.VirusVectorMapping
import com.lanrotro.plantix.domain.diagnosis.usecase.DeleteDiagnosisImageDelayedUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImageConfirmPathogenUseCase
import com.lanrotro.plantix.domain.diagnosis.usecase.GetDiagnosisImagePathogenDetectedUseCase
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.pathogen.model.PathogenHealthyBulletPointsItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthySymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenItem
import com.lanrotro.plantix.pathogen.model.PathogenSymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenTtsItem
import com.lanrotro.plantix.pathogen_ui.PathogenImageHelper
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder
import com.lanrotro.plantix.pathogen_ui.PathogenTextPresentation
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tts.TtsSegment
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaPlayerController
import com.lanrotro.plantix.tts_media_player.TtsMediaPresenterDelegate
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import com.lanrotro.plantix.util.RateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * One pathogen of a diagnosis image: its name, images next to the user's photo, its symptoms
 * (read aloud on request) and, for a virus, the pest that carries it. The user confirms it as the
 * image's diagnosis, or only views the saved one.
 */
@HiltViewModel
class PathogenDetectedViewModel @Inject constructor(
    private val getDiagnosisImageConfirmPathogen: GetDiagnosisImageConfirmPathogenUseCase,
    private val getDiagnosisImagePathogenDetected: GetDiagnosisImagePathogenDetectedUseCase,
    private val getPathogenUseCase: GetPathogenUseCase,
    private val diagnosisImageRepository: DiagnosisImageRepository,
    private val deleteDiagnosisImage: DeleteDiagnosisImageDelayedUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    private val appSettings: AppSettings,
    override val ttsMediaPlayerController: TtsMediaPlayerController,
    localizedResourcesProvider: LocalizedResourcesProvider,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), TtsMediaPresenterDelegate {

    /**
     * Missing arguments throw at construction; the key is the one DiagnosisActivity uses for the
     * fragment's arguments bundle.
     */
    private val arguments: PathogenDetectedArguments =
        savedStateHandle[DIAGNOSIS_ARGUMENTS] ?: throw IllegalStateException("No arguments set.")
    internal val imageId = arguments.imageId
    internal val pathogenId = arguments.pathogenId

    /**
     * Opened from the saved result (the user's match): the pathogen is only shown, with no action
     * buttons.
     */
    internal val isOnlyViewPathogen = arguments.showUserMatchFeedback

    /**
     * The image already holds another pathogen as its diagnosis, which this one would replace.
     * Known once the image has loaded.
     */
    internal var isPathogenUpdate = false
        private set

    /** Set once loaded; the menu, the share and the vector's crop read it after the content shows. */
    internal lateinit var diagnosisImage: DiagnosisImageConfirmPathogen
        private set

    private val resources = localizedResourcesProvider.localizedResources
    private var loadJob: Job? = null
    /**
     * Kept apart from virusVectorState so the user's choice survives a reload that builds the
     * vector state anew.
     */
    private var isVectorTextExpanded = false

    /**
     * Starts in Loading; Success is emitted only after the images, vector and symptom items, so
     * the content appears with all of them in place.
     */
    private val pathogenState = MutableStateFlow<Resource<Pathogen>>(Loading())
    internal val pathogenLiveData: LiveData<Resource<Pathogen>> = pathogenState.asLiveData(viewModelScope.coroutineContext)
    private val imagesState = MutableStateFlow<ImagesHolder?>(null)
    /**
     * filterNotNull hides the initial null: observers get nothing until the first images are
     * ready.
     */
    internal val imagesLiveData: LiveData<ImagesHolder> = imagesState.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    private val virusVectorState = MutableStateFlow<VirusVectorUiState?>(null)
    internal val virusVectorLiveData: LiveData<VirusVectorUiState> =
        virusVectorState.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    private val symptomsItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    internal val symptomsItemsLiveData: LiveData<List<PathogenItem>> = symptomsItems.asLiveData(viewModelScope.coroutineContext)
    private val scrollToItemState = MutableStateFlow<Int?>(null)
    internal val mediaPlayerUiState: LiveData<MediaPlayerOverlayUiState> = getMediaPlayerUiStateFlow().onEach {
        // Cleared on Hide, so the same item can be scrolled to again on the next play.
        if (it is MediaPlayerOverlayUiState.Hide) {
            scrollToItemState.emit(null)
        }
    }.asLiveData(viewModelScope.coroutineContext)
    /**
     * Null means no scroll is pending; distinctUntilChanged lets an index through only when it
     * differs from the last value.
     */
    internal val scrollToItem: LiveData<Int?> = scrollToItemState.asLiveData(viewModelScope.coroutineContext).distinctUntilChanged()

    internal val userLanguage: String get() = userSettingsRepository.language
    internal val isUserInSouthAsianCountry: Boolean get() = LanguageHelper.isCountryInSouthAsia(userSettingsRepository.country)
    override val ttsLanguageIso: String get() = userLanguage

    /**
     * The auto-match message is shown once, also across recreation: the flag lives in the
     * SavedStateHandle.
     */
    internal val showAutoDetectedMessage: Boolean
        get() = arguments.showAutoMatchFeedback && savedStateHandle.get<Boolean>(AUTO_DETECTED_MESSAGE_SHOWN_KEY) != true

    /**
     * The controller is set up with this presenter first; load then waits for awaitTtsSetup before
     * it emits the symptom items.
     */
    init {
        ttsMediaPlayerController.setUpWithViewModel(this)
        load()
    }

    internal fun setAutoDetectedMessageShown() {
        savedStateHandle[AUTO_DETECTED_MESSAGE_SHOWN_KEY] = true
    }

    /**
     * True until setSymptomsTooltipShown; the flag lives in AppSettings rather than in this
     * screen's saved state.
     */
    internal fun showSymptomsTooltip(): Boolean = !appSettings.isDiagnosisSymptomsTooltipShown

    internal fun setSymptomsTooltipShown() {
        appSettings.setDiagnosisSymptomsTooltipShown(true)
    }

    internal fun setEligibleForRate() {
        RateUtils.setUserEligibleForRating()
    }

    internal fun retry() {
        load()
    }

    internal fun toggleVectorText() {
        isVectorTextExpanded = !isVectorTextExpanded
        // The flag flips even before a vector state exists; copy on null does nothing, and load
        // applies the flag when it emits the vector.
        virusVectorState.value = virusVectorState.value?.copy(isExpanded = isVectorTextExpanded)
    }

    /**
     * Stores this pathogen as the image's diagnosis; the returned LiveData emits once it is stored.
     */
    internal fun confirmPathogen(): LiveData<Unit> = liveData {
        // The liveData block starts only when observed, so the pathogen is stored once the caller
        // observes the result, and Unit follows the write.
        diagnosisImageRepository.setPathogenDetected(imageId, pathogenId)
        emit(Unit)
    }

    internal fun deleteImage() {
        viewModelScope.launch {
            deleteDiagnosisImage(imageId, 0L)
        }
    }

    private fun load() {
        // A retry cancels the earlier load so both cannot emit into the same states.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            pathogenState.emit(Loading())
            // TTS setup runs alongside the loads and is awaited only before the symptom items;
            // each early return cancels it so it does not outlive the failed load.
            val ttsSetup = async { awaitTtsSetup() }
            // An image that was deleted or never named this pathogen cannot be shown: repeating will not help.
            diagnosisImage = try {
                getDiagnosisImageConfirmPathogen(imageId, pathogenId)
            } catch (e: IllegalArgumentException) {
                ttsSetup.cancel()
                pathogenState.emit(Failure(FailureType.FATAL))
                return@launch
            }
            // A crop-only result has no saved pathogen yet, and its mapping refuses it: nothing to update then.
            val savedPathogenId = try {
                getDiagnosisImagePathogenDetected(imageId).pathogenId
            } catch (e: IllegalArgumentException) {
                null
            }
            // An update only when the screen is not view-only and the image holds a different
            // saved pathogen: saved 12 and shown 34 give true, saved 34 gives false, and a
            // crop-only result (null) gives false.
            isPathogenUpdate = !isOnlyViewPathogen && savedPathogenId != null && savedPathogenId != pathogenId
            // A Failure is emitted as it is and ends this load; retry starts over.
            val pathogen = when (val result = getPathogenUseCase(pathogenId)) {
                is Loading -> error("Loading not expected here.")
                is Failure -> {
                    ttsSetup.cancel()
                    pathogenState.emit(result)
                    return@launch
                }
                is Success -> result.data
            }
            // Matched images come first, then the pathogen's crop images; distinctBy keeps the
            // first url of each origin, so an image in both lists shows once, at its matched
            // position.
            val pathogenImages = diagnosisImage.opticalMatchingImageUrls.map { AdaptiveUrl(it) } +
                    PathogenImageHolder.create(pathogen, diagnosisImage.crop.key).map { it.imageUrl }
            imagesState.emit(ImagesHolder(pathogenImages.distinctBy { it.urlOrigin }, diagnosisImage.imageUri))
            // Only a pathogen with a mapped vector gets a vector state, and a vector load that
            // does not succeed emits none.
            VirusVectorMapping.getVectorPathogenId(pathogenId)?.let { vectorId ->
                val vector = (getPathogenUseCase(vectorId) as? Success)?.data
                if (vector != null) {
                    virusVectorState.emit(
                        VirusVectorUiState(
                            isExpanded = isVectorTextExpanded,
                            vectorPathogenId = vector.id,
                            vectorName = vector.name,
                            vectorText = vector.symptoms,
                            vectorClass = vector.pathogenClass,
                            vectorImage = PathogenImageHelper.getDefaultImage(vector),
                        )
                    )
                }
            }
            ttsSetup.await()
            // The healthy id gets its two healthy items and every other pathogen one symptoms
            // item.
            symptomsItems.emit(if (pathogenId == HEALTHY_ID) createHealthyItems(pathogen) else listOf(createSymptomsItem(pathogen)))
            pathogenState.emit(Success(pathogen))
        }
    }

    private fun createSymptomsItem(pathogen: Pathogen): PathogenSymptomsItem {
        val title = resources.getString(R.string.pathogen_symptoms)
        // The same text is both shown and read aloud, after the title.
        val text = PathogenTextPresentation.createBulletSymptomsText(pathogen.bulletPoints, pathogen.symptoms)
        return PathogenSymptomsItem(
            symptomsText = text,
            ttsUiState = getOrCreateTtsMediaUiItemState(TTS_ID_SYMPTOMS),
            ttsSegments = segments(title, text.toString()),
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
        )
    }

    private fun createHealthyItems(pathogen: Pathogen): List<PathogenItem> {
        val bulletPointsTitle = resources.getString(R.string.pathogen_healthy_bullet_points_title)
        // The healthy items read aloud in this order: bullet points first, then symptoms.
        val bulletPoints = PathogenTextPresentation.createBulletPoints(pathogen.bulletPoints)
        val symptomsTitle = resources.getString(R.string.pathogen_healthy_symptoms_title)
        return listOf(
            PathogenHealthyBulletPointsItem(
                bulletPoints = bulletPoints,
                ttsUiState = getOrCreateTtsMediaUiItemState(TTS_ID_HEALTHY_BULLET_POINTS),
                ttsSegments = segments(bulletPointsTitle, bulletPoints.toString()),
                mediaInfo = MediaPlayerOverlay.MediaInfo(title = bulletPointsTitle),
            ),
            PathogenHealthySymptomsItem(
                symptoms = pathogen.symptoms,
                ttsUiState = getOrCreateTtsMediaUiItemState(TTS_ID_HEALTHY_SYMPTOMS),
                ttsSegments = segments(symptomsTitle, pathogen.symptoms),
                mediaInfo = MediaPlayerOverlay.MediaInfo(title = symptomsTitle),
            ),
        )
    }

    /**
     * Two segments keyed KEY_TITLE and KEY_TEXT; the newline ends the title before the text.
     */
    private fun segments(title: String, text: String) =
        TtsSegments(setOf(TtsSegment(key = "KEY_TITLE", text = title + "\n"), TtsSegment(key = "KEY_TEXT", text = text)))

    /**
     * Only items that implement TtsMediaUiItem take part in read-aloud.
     */
    override fun getAllTtsMediaUiItems(): List<TtsMediaUiItem> = symptomsItems.value.filterIsInstance<TtsMediaUiItem>()

    override suspend fun updateTtsMediaUiItems(idToUiStateMap: Map<String, TtsMediaUiItem.State?>) {
        symptomsItems.emit(symptomsItems.value.map { item ->
            // Items built without a state offer no read-aloud and keep it that way.
            if (item is PathogenTtsItem && item.ttsUiState != null) {
                // An id missing from the map gives null, which copy stores; from then on the check
                // above passes that item by in later updates.
                val state = idToUiStateMap[item.ttsMediaItemId]
                when (item) {
                    is PathogenSymptomsItem -> item.copy(ttsUiState = state)
                    is PathogenHealthySymptomsItem -> item.copy(ttsUiState = state)
                    is PathogenHealthyBulletPointsItem -> item.copy(ttsUiState = state)
                    else -> item
                }
            } else {
                item
            }
        })
    }

    override suspend fun getNextTtsMediaUiItemToPlay(mediaUiItem: TtsMediaUiItem): TtsMediaUiItem? {
        val items = symptomsItems.value
        val index = items.indexOfFirst { it is TtsMediaUiItem && it.ttsMediaItemId == mediaUiItem.ttsMediaItemId }
        if (index < 0) return null
        // The first read-aloud item after the given one, in list order; null when the given item
        // is not in the list or is last. Example: bullet points give healthy symptoms, which gives
        // null.
        return items.drop(index + 1).filterIsInstance<PathogenTtsItem>().firstOrNull()
    }

    override suspend fun onPlayTtsMediaUiItem(mediaUiItem: TtsMediaUiItem) {
        val index = symptomsItems.value.indexOfFirst { it is TtsMediaUiItem && it.ttsMediaItemId == mediaUiItem.ttsMediaItemId }
        // An item not in the list emits null, which clears any pending scroll instead of scrolling
        // to −1.
        scrollToItemState.emit(index.takeIf { it >= 0 })
    }

    /** The pathogen's images, shown next to the user's photo. */
    data class ImagesHolder(val pathogenImages: List<AdaptiveUrl>, val userImage: Uri)

    /** The pest that carries a detected virus; its text is collapsed until expanded. */
    data class VirusVectorUiState(
        val isExpanded: Boolean,
        val vectorPathogenId: Int,
        val vectorName: String,
        val vectorText: String,
        val vectorClass: String,
        val vectorImage: AdaptiveUrl?,
    )

    companion object {
        private const val DIAGNOSIS_ARGUMENTS = "diagnosis_arguments"
        private const val AUTO_DETECTED_MESSAGE_SHOWN_KEY = "is_auto_detected_message_shown"
        /**
         * The same value as HEALTHY_PATHOGEN_ID in PathogenDetectedActivityViewModel; load
         * compares the argument's pathogen id with it.
         */
        private const val HEALTHY_ID = 999999
        /**
         * Each read-aloud item's state is created under one of these ids, one id per item kind.
         */
        private const val TTS_ID_SYMPTOMS = "SYMPTOMS"
        private const val TTS_ID_HEALTHY_SYMPTOMS = "HEALTHY_SYMPTOMS"
        private const val TTS_ID_HEALTHY_BULLET_POINTS = "HEALTHY_BULLET_POINTS"
    }
}
