/*
 * Loads one pathogen by the id in the saved-state arguments and turns it into several independent
 * lists of screen items: the main details, the treatment tab, community posts, related articles,
 * feedback, the ad and images. Each list lives in its own MutableStateFlow and is exposed as
 * LiveData. loadPathogen runs from init and from retry. It fetches the pathogen, builds the main
 * list, fills the dependent sections, and only after emitting Success fetches the treatment
 * products. Crop, tab and sharing events rebuild only the sections they affect, and the builders
 * read the shared mutable fields (currentCrop, selectedTreatmentType, the sharing flags) at build
 * time. As the TTS presenter delegate it lists the playable items, picks the next one, writes
 * playback states back into both lists and turns the playing item into a scroll position.
 */
package com.lanrotro.plantix.pathogen

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.adaptive_image.AdaptiveUrl
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.asResourceFlow
import com.lanrotro.plantix.domain.community.CommunityFeedType
import com.lanrotro.plantix.domain.community.FeedRepository
import com.lanrotro.plantix.domain.community.RichPost
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.feedback.usecase.IsPathogenFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendPathogenFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SetPathogenFeedbackGivenUseCase
import com.lanrotro.plantix.domain.field_scouting.usecase.GetPestScoutingArticlesUseCase
import com.lanrotro.plantix.domain.mobile_ads.AdPlacing
import com.lanrotro.plantix.domain.mobile_ads.usecase.GetAdUnitIdForPlacingUseCase
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenRepository
import com.lanrotro.plantix.domain.pathogens.PathogenTreatmentType
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenUseCase
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdvice
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.usecase.GetDiseaseAdviceUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.mobile_ads_ui.AdLoaderUtils
import com.lanrotro.plantix.mobile_ads_ui.BannerAd
import com.lanrotro.plantix.pathogen.model.PathogenAdvertisementItem
import com.lanrotro.plantix.pathogen.model.PathogenCopyrightItem
import com.lanrotro.plantix.pathogen.model.PathogenFeedbackItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthyBulletPointsItem
import com.lanrotro.plantix.pathogen.model.PathogenHealthySymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenItem
import com.lanrotro.plantix.pathogen.model.PathogenMoreInfoItem
import com.lanrotro.plantix.pathogen.model.PathogenPesticideItem
import com.lanrotro.plantix.pathogen.model.PathogenPostHeaderItem
import com.lanrotro.plantix.pathogen.model.PathogenPostItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveBiologicalItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveChemicalItem
import com.lanrotro.plantix.pathogen.model.PathogenPreventiveMeasuresItem
import com.lanrotro.plantix.pathogen.model.PathogenProductsRowItem
import com.lanrotro.plantix.pathogen.model.PathogenRecommendationItem
import com.lanrotro.plantix.pathogen.model.PathogenRelatedArticleItem
import com.lanrotro.plantix.pathogen.model.PathogenRelatedArticlesHeadItem
import com.lanrotro.plantix.pathogen.model.PathogenShareBanner
import com.lanrotro.plantix.pathogen.model.PathogenSymptomsItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatNowBiologicalItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatNowChemicalItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatmentProductsLoadingItem
import com.lanrotro.plantix.pathogen.model.PathogenTreatmentTabsItem
import com.lanrotro.plantix.pathogen.model.PathogenTrendBoxItem
import com.lanrotro.plantix.pathogen.model.PathogenTriggerItem
import com.lanrotro.plantix.pathogen.model.PathogenTtsItem
import com.lanrotro.plantix.pathogen_ui.PathogenImageHolder
import com.lanrotro.plantix.pathogen_ui.PathogenTextPresentation
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.share.ShareApp
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tts.TtsSegment
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaPlayerController
import com.lanrotro.plantix.tts_media_player.TtsMediaPresenterDelegate
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import com.lanrotro.plantix.ui.utils.getStringFromHtml
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Random
import javax.inject.Inject

/**
 * Hilt injects every dependency; the DefaultLifecycleObserver callbacks below exist only to
 * resume, pause and destroy the banner ad and to forward onPause to the TTS delegate.
 */
@HiltViewModel
class PathogenDetailsViewModel @Inject constructor(
    application: Application,
    private val getAdUnitIdForPlacing: GetAdUnitIdForPlacingUseCase,
    private val getPathogenUseCase: GetPathogenUseCase,
    private val pathogenRepository: PathogenRepository,
    private val getDiseaseAdvice: GetDiseaseAdviceUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    private val isPathogenFeedbackGiven: IsPathogenFeedbackGivenUseCase,
    internal val setPathogenFeedbackGiven: SetPathogenFeedbackGivenUseCase,
    internal val sendFeedback: SendPathogenFeedbackUseCase,
    private val feedRepository: FeedRepository,
    private val userRepository: UserSettingsRepository,
    private val locationStorage: LocationStorage,
    private val appSettings: AppSettings,
    internal val analyticsService: AnalyticsService,
    private val getPestScoutingArticles: GetPestScoutingArticlesUseCase,
    override val ttsMediaPlayerController: TtsMediaPlayerController,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application), TtsMediaPresenterDelegate, DefaultLifecycleObserver {

    /**
     * The screen cannot start without arguments: if nothing is stored under KEY_ARGUMENTS, error()
     * throws IllegalStateException while the view model is being constructed.
     */
    private val arguments = savedStateHandle.get<PathogenDetailsArguments>(KEY_ARGUMENTS)
        ?: error("No arguments set.")
    internal val pathogenId = arguments.pathogenId
    internal val source = arguments.source
    /**
     * A non-null initial crop fixes the crop for the whole screen, because isCropChangeable
     * requires initialCrop to be null.
     */
    internal val initialCrop = arguments.crop
    /**
     * All titles and TTS texts are read from this localized resources instance, not from the
     * Application context.
     */
    private val resources = localizedResourcesProvider.localizedResources
    /**
     * Set only when getPathogenUseCase succeeds in loadPathogen. Every item builder,
     * getPathogenCrops and isCropChangeable read it, so calling any of them before the first
     * successful load throws UninitializedPropertyAccessException.
     */
    internal lateinit var pathogen: Pathogen

    /**
     * Starts as Loading and goes back to Loading on every load. It turns into Success only after
     * the main, image, feedback and treatment-placeholder lists have been emitted, so observers
     * that react to Success already have content.
     */
    private val _pathogenStateFlow = MutableStateFlow<Resource<Pathogen>>(Loading())
    /**
     * Main section: symptoms and more info for a pathogen, or the two healthy items when the id is
     * HEALTHY_ID. It is the first block used for TTS ordering and scroll positions.
     */
    private val _pathogenItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    /**
     * Treatment tab section: tabs, recommendation or preventive measures, products, trigger and
     * share banner. It is rebuilt whenever the tab, the crop or the sharing state changes.
     */
    internal val _pathogenTreatmentItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    private val _postItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    private val _relatedArticleItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    private val _feedbackItems = MutableStateFlow<List<PathogenItem>>(emptyList())
    /**
     * Null until updatePathogenImages runs; the images LiveData filters out null, so observers
     * receive only computed lists.
     */
    private val _images = MutableStateFlow<List<AdaptiveUrl>?>(null)
    /**
     * Holds either nothing or a single PathogenAdvertisementItem. Its size is part of the position
     * offset that getItemIndex adds to treatment items.
     */
    private val advertisementItemFlow = MutableStateFlow<List<PathogenItem>>(emptyList())
    /**
     * Kept so the lifecycle callbacks can resume, pause and destroy the same ad instance that
     * loadAd created.
     */
    private var bannerAd: BannerAd? = null
    /**
     * Null means there is no scroll target; a non-null value is a position as computed by
     * getItemIndex.
     */
    private val scrollToItemState = MutableStateFlow<Int?>(null)

    /**
     * Every LiveData here collects its flow through asLiveData in viewModelScope's context, so
     * collection stops when the view model is cleared.
     */
    internal val pathogenLiveData: LiveData<Resource<Pathogen>> =
        _pathogenStateFlow.asLiveData(viewModelScope.coroutineContext)
    internal val pathogenItems: LiveData<List<PathogenItem>> =
        _pathogenItems.asLiveData(viewModelScope.coroutineContext)
    internal val pathogenTreatmentItems: LiveData<List<PathogenItem>> =
        _pathogenTreatmentItems.asLiveData(viewModelScope.coroutineContext)
    internal val postItems: LiveData<List<PathogenItem>> = _postItems.asLiveData(viewModelScope.coroutineContext)
    internal val relatedArticleItems: LiveData<List<PathogenItem>> =
        _relatedArticleItems.asLiveData(viewModelScope.coroutineContext)
    internal val feedbackItems: LiveData<List<PathogenItem>> =
        _feedbackItems.asLiveData(viewModelScope.coroutineContext)
    internal val images: LiveData<List<AdaptiveUrl>> =
        _images.filterNotNull().asLiveData(viewModelScope.coroutineContext)
    internal val advertisementItem: LiveData<List<PathogenItem>> =
        advertisementItemFlow.asLiveData(viewModelScope.coroutineContext)
    /**
     * Clearing the scroll target when the overlay hides matters because scrollToItem drops
     * repeats. Example: the item at position 3 plays (3), the overlay hides (null), and the same
     * item plays again (3); without the reset, the second 3 would be swallowed and no scroll would
     * happen.
     */
    internal val mediaPlayerUiState: LiveData<MediaPlayerOverlayUiState> = getMediaPlayerUiStateFlow().onEach {
        if (it is MediaPlayerOverlayUiState.Hide) {
            scrollToItemState.emit(null)
        }
    }.asLiveData(viewModelScope.coroutineContext)
    val scrollToItem: LiveData<Int?> =
        scrollToItemState.asLiveData(viewModelScope.coroutineContext).distinctUntilChanged()

    /**
     * Starts from the arguments, is changed only by setSelectedTab, and decides which of the two
     * content builders createTreatmentSectionProductsContent calls.
     */
    internal var selectedTreatmentType = arguments.preSelectTreatmentType
    /**
     * Every ShareApp except OTHER, shuffled with a Random seeded from boardingDoneTime, then OTHER
     * appended. The order is therefore the same each time for the same seed, and OTHER is always
     * last.
     */
    private var shareApps: List<ShareApp> = mutableListOf<ShareApp>().apply {
        addAll(ShareApp.entries)
        remove(ShareApp.OTHER)
        shuffle(Random(appSettings.boardingDoneTime))
        add(ShareApp.OTHER)
    }

    /**
     * Null means no crop is chosen yet. In that case no products are requested, related articles
     * stay empty and posts are queried for all of the pathogen's crops. It becomes non-null from
     * the arguments, from auto-selection when the pathogen has exactly one crop, or from
     * onCropSelected.
     */
    private var currentCrop: Crop? = initialCrop
    /**
     * Copied into PathogenMoreInfoItem only when that item is built; changing it alone does not
     * update a list that has already been emitted.
     */
    internal var isMoreInfoExpanded: Boolean = false
    /**
     * Computed only when the pathogen loads with a non-null initialCrop; when true,
     * PathogenTrendBoxItem is put at the top of the main list.
     */
    private var isPathogenTrend = false

    // Sharing
    private var currentSharingApp: ShareApp? = null
    /**
     * Both sharing fields are copied into PathogenShareBanner on every treatment rebuild and by
     * updateTreatmentSectionShareAppsState.
     */
    private var isSharingInProgress = false

    /**
     * Each job is cancelled before it is started again.
     */
    private var loadPathogenJob: Job? = null
    /**
     * Cancelled and replaced in updatePosts, so only one posts flow feeds _postItems at any time.
     */
    private var loadPostsJob: Job? = null
    /**
     * Cancelled both when the treatment list is rebuilt and when a new likes observation starts,
     * so likes for an older product row are no longer collected.
     */
    private var observeProductLikesJobs: Job? = null

    /**
     * Registers this view model with the TTS controller before the load starts. loadPathogen
     * awaits TTS setup in parallel with fetching the pathogen, while the ad loads on its own
     * coroutine.
     */
    init {
        ttsMediaPlayerController.setUpWithViewModel(this)
        loadPathogen()
        loadAd()
    }

    /**
     * Read from the repository on every access rather than cached, so later country changes affect
     * isCropChangeable.
     */
    private val userCountry: String
        get() = userRepository.getCountry()

    internal val userLanguage: String
        get() = userRepository.getLanguage()

    /**
     * TTS speaks in the user's app language as stored in the settings repository.
     */
    override val ttsLanguageIso: String
        get() = userLanguage

    internal val isUserInSouthAsianCountry: Boolean
        get() = LanguageHelper.isCountryInSouthAsia(userCountry)

    /**
     * Only used by isCropChangeable, where India allows a crop choice even for deficiency
     * pathogens.
     */
    private val isUserCountryIndia: Boolean
        get() = LanguageHelper.isCountryIndia(userCountry)

    /**
     * The crops a user can switch to: the pathogen's crops minus the current one and
     * Crop.ADDITIONAL. remove drops only the first match and does nothing for a null currentCrop.
     * Example: keys map to [A, B, ADDITIONAL] with currentCrop A, which gives [B].
     */
    fun getPathogenCrops() = Crop.fromKeys(pathogen.cropIds).toMutableList().apply {
        remove(currentCrop)
        remove(Crop.ADDITIONAL)
    }

    /**
     * A Success with posts becomes a header followed by the posts, newest createdAt first
     * (createdAt 5, 9, 7 gives 9, 7, 5). Empty data, Failure and Loading all give an empty list,
     * so the section simply disappears instead of showing an error.
     */
    private fun buildPostItemsList(posts: Resource<List<RichPost>>): List<PathogenItem> {
        return when (posts) {
            is Success -> {
                // Shadows the parameter with the unwrapped data of the Success.
                val posts = posts.data

                if (posts.isEmpty()) {
                    emptyList()
                } else {
                    val sortedPosts = posts.sortedByDescending { richPost -> richPost.post.createdAt }
                    listOf(PathogenPostHeaderItem) +
                            sortedPosts.map { richPost ->
                                PathogenPostItem(
                                    post = richPost.post,
                                    communityText = CommunityText(
                                        richPost.post.text,
                                        richPost.post.textLinks,
                                        false,
                                    )
                                )
                            }
                }
            }

            is Failure -> emptyList()
            is Loading -> emptyList()
        }
    }

    /**
     * Emits null when the item is in neither list, which clears the scroll target instead of
     * keeping a stale one.
     */
    override suspend fun onPlayTtsMediaUiItem(ttsMediaUiItem: TtsMediaUiItem) {
        scrollToItemState.emit(getItemIndex(ttsMediaUiItem))
    }

    /**
     * The main section comes first and the treatment section second, the same order used for
     * playback and for position offsets.
     */
    override fun getAllTtsMediaUiItems(): List<TtsMediaUiItem> {
        val allTtsMediaUiItems = mutableListOf<TtsMediaUiItem>()
        allTtsMediaUiItems += _pathogenItems.value
            .filterIsInstance<TtsMediaUiItem>()
        allTtsMediaUiItems += _pathogenTreatmentItems.value
            .filterIsInstance<TtsMediaUiItem>()
        return allTtsMediaUiItems
    }

    /**
     * Continues with the next TTS item after the current one in the main list. If there is none,
     * it moves into the treatment list. Example: main list [Symptoms, MoreInfo] with MoreInfo
     * playing finds nothing after index 1; MoreInfo is not in the treatment list, so the search
     * starts at the first treatment item and returns the first one whose ttsUiState is non-null.
     * It returns null after the last playable treatment item.
     */
    override suspend fun getNextTtsMediaUiItemToPlay(currentTtsMediaUiItem: TtsMediaUiItem): TtsMediaUiItem? {
        val pathogenItems = _pathogenItems.value
        val indexOfCurrentTtsMediaItem = pathogenItems.indexOfFirst {
            (it as? PathogenTtsItem)?.ttsMediaItemId == currentTtsMediaUiItem.ttsMediaItemId
        }
        // A negative index means the current item is not in the main list, so the main list gives
        // no candidate.
        val nextPathogenItemToPlay = indexOfCurrentTtsMediaItem.takeIf { it >= 0 }?.let { index ->
            pathogenItems.drop(index + 1)
                .filterIsInstance<PathogenTtsItem>()
                .firstOrNull()
        }
        if (nextPathogenItemToPlay != null) {
            return nextPathogenItemToPlay
        }

        val pathogenTreatmentItems = _pathogenTreatmentItems.value
        val indexOfTreatmentSectionTtsMediaItem = pathogenTreatmentItems.indexOfFirst {
            (it as? PathogenTtsItem)?.ttsMediaItemId == currentTtsMediaUiItem.ttsMediaItemId
        }
        // Items with a null ttsUiState are skipped here, so hidden recommendations or rows without
        // multiple products are never played automatically.
        val nextTreatmentSectionItemToPlay = if (indexOfTreatmentSectionTtsMediaItem < 0) {
            pathogenTreatmentItems
        } else {
            pathogenTreatmentItems.drop(indexOfTreatmentSectionTtsMediaItem + 1)
        }.filterIsInstance<PathogenTtsItem>()
            .firstOrNull { item -> item.ttsUiState != null }
        return nextTreatmentSectionItemToPlay
    }

    /**
     * Copies only the items that already have a non-null ttsUiState, looking up the new state by
     * their ttsMediaItemId. Items built without TTS stay without it. Both lists are re-emitted as
     * new lists so observers see the changed instances.
     */
    override suspend fun updateTtsMediaUiItems(ttsUiStates: Map<String, TtsMediaUiItem.State?>) {
        fun PathogenItem.updateTtsState(): PathogenItem {
            return if (this is PathogenTtsItem && ttsUiState != null) {
                createCopyWithUpdatedTtsUiState(
                    pathogenTtsItem = this,
                    ttsItemUiState = ttsUiStates[this.ttsMediaItemId]
                )
            } else {
                this
            }
        }
        _pathogenItems.emit(_pathogenItems.value.map { pathogenItem ->
            pathogenItem.updateTtsState()
        })
        _pathogenTreatmentItems.emit(_pathogenTreatmentItems.value.map { pathogenItem ->
            pathogenItem.updateTtsState()
        })
    }

    /**
     * Takes effect only while this object is added as an observer to a lifecycle owner.
     */
    override fun onResume(owner: LifecycleOwner) {
        bannerAd?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        // Both supertypes supply onPause, so Kotlin requires an explicit super target; only the
        // TTS delegate's version is called, after which the ad is paused.
        super<TtsMediaPresenterDelegate>.onPause(owner)
        bannerAd?.pause()
    }

    /**
     * destroyAd nulls the reference, so running it from both onCleared and onDestroy destroys the
     * ad only once.
     */
    override fun onCleared() {
        destroyAd()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyAd()
    }

    private fun destroyAd() {
        bannerAd?.destroy()
        bannerAd = null
    }

    /**
     * Launches the suspend overload with the arguments in the order (result, rating), in
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    internal fun onFeedbackGiven(feedbackRating: FeedbackUserRating, result: FeedbackBottomSheetResult) {
        viewModelScope.launch { onFeedbackGiven(result, feedbackRating) }
    }

    /**
     * Cancels any earlier load, then runs the steps in order: emit Loading; start TTS setup
     * alongside the fetch; stop on failure; build the main list; fill the dependent sections; emit
     * the treatment placeholders; emit Success; load the products. Fetching products after Success
     * lets the page render without waiting for the disease-advice request.
     */
    private fun loadPathogen() {
        loadPathogenJob?.cancel()
        loadPathogenJob = viewModelScope.launch {
            _pathogenStateFlow.emit(Loading())
            val initTtsDeferred = async {
                awaitTtsSetup()
            }
            // The use case returns a single result; Loading is treated as impossible and throws,
            // which would crash the coroutine.
            val pathogenResult = getPathogenUseCase(pathogenId)
            when (pathogenResult) {
                is Loading -> error("Loading not expected here.")

                is Failure -> {
                    // On failure the pending TTS setup is abandoned and nothing else is built;
                    // pathogen is not assigned in this case.
                    initTtsDeferred.cancel()
                    _pathogenStateFlow.emit(pathogenResult)
                    return@launch
                }

                is Success -> {
                    pathogen = pathogenResult.data
                    // The trend check needs a crop from the arguments; with no initial crop, the
                    // trend box is never shown.
                    isPathogenTrend = if (initialCrop != null) {
                        pathogenRepository.isPathogenTrend(
                            initialCrop,
                            pathogen.id
                        )
                    } else {
                        false
                    }
                    // Example: cropIds ["x"] with no crop in the arguments selects
                    // Crop.fromKey("x"), so products and articles can load without asking the
                    // user. With two or more ids, currentCrop stays null.
                    if (currentCrop == null && pathogen.cropIds.size == 1) {
                        currentCrop = Crop.fromKey(pathogen.cropIds[0])
                    }
                }
            }
            // The builders below call getOrCreateTtsMediaUiItemState for each TTS item, and this
            // await keeps them behind the TTS setup.
            initTtsDeferred.await()

            val newPathogenItems = if (pathogenId == HEALTHY_ID) {
                buildHealthyItemList()
            } else {
                buildPathogenItemList()
            }
            _pathogenItems.emit(newPathogenItems)
            // updatePestScoutingArticles and updatePosts start their own coroutines and are not
            // awaited, so their lists may arrive after Success.
            updatePestScoutingArticles()
            updatePathogenImages()
            val isPathogenFeedbackGivenResult = isPathogenFeedbackGiven(pathogenId)
            updatePathogenFeedback(isFeedbackGiven = isPathogenFeedbackGivenResult)
            updatePosts()

            // The healthy page has no treatment section at all; for other pathogens the
            // placeholders go out before Success, so the first content render already shows the
            // treatment tab in its loading state.
            if (pathogenId != HEALTHY_ID) {
                showTreatmentSectionProductsLoading()
            }
            _pathogenStateFlow.emit(pathogenResult)

            if (pathogenId != HEALTHY_ID) {
                loadTreatmentSectionProducts()
            }
        }
    }

    /**
     * The position assumes the screen shows the main list, then the ad list, then the treatment
     * list. Example: 3 main items, 1 ad and a treatment index of 2 give 3 + 1 + 2 = 6. The result
     * is null when the item is not found.
     */
    private fun getItemIndex(ttsMediaUiItem: TtsMediaUiItem): Int? {
        val indexInPathogenItems = _pathogenItems.value.indexOfFirst {
            (it as? PathogenTtsItem)?.ttsMediaItemId == ttsMediaUiItem.ttsMediaItemId
        }
        if (indexInPathogenItems >= 0) {
            return indexInPathogenItems
        }

        val indexInPathogenTreatmentItems = _pathogenTreatmentItems.value.indexOfFirst {
            (it as? PathogenTtsItem)?.ttsMediaItemId == ttsMediaUiItem.ttsMediaItemId
        }
        if (indexInPathogenTreatmentItems >= 0) {
            return _pathogenItems.value.size +
                    advertisementItemFlow.value.size +
                    indexInPathogenTreatmentItems
        }

        return null
    }

    /**
     * Without a crop, or when the crop has no articles, an empty list is emitted so the section
     * hides; otherwise a head item comes first, followed by one item per article.
     */
    fun updatePestScoutingArticles() {
        viewModelScope.launch {
            val articles = currentCrop?.let { crop ->
                getPestScoutingArticles(crop, pathogenId)
            }
            val articleItems = if (articles.isNullOrEmpty()) {
                emptyList()
            } else {
                mutableListOf<PathogenItem>(PathogenRelatedArticlesHeadItem).apply {
                    addAll(articles.map { PathogenRelatedArticleItem(it) })
                }
            }
            _relatedArticleItems.emit(articleItems)
        }
    }

    /**
     * A null ad unit id for this placement means no ad is loaded and the ad list stays empty; a
     * null from loadBannerAd also emits an empty list.
     */
    private fun loadAd() {
        viewModelScope.launch {
            val adUnitId = getAdUnitIdForPlacing(AdPlacing.LibraryDiseaseDetailBeforeTreatment)
                ?: return@launch
            bannerAd = AdLoaderUtils.loadBannerAd(getApplication(), adUnitId)
            advertisementItemFlow.emit(bannerAd?.let { ad -> listOf(PathogenAdvertisementItem(ad)) } ?: emptyList())
        }
    }

    internal suspend fun updatePathogenFeedback(isFeedbackGiven: Boolean) {
        val feedbackItem = PathogenFeedbackItem(feedbackGiven = isFeedbackGiven)
        _feedbackItems.emit(listOf(PathogenCopyrightItem, feedbackItem))
    }

    /**
     * Two emissions in sequence: first the list without products, which shows the loading state,
     * then the list with fetched products.
     */
    private suspend fun updateTreatmentSection() {
        showTreatmentSectionProductsLoading()
        loadTreatmentSectionProducts()
    }

    private suspend fun showTreatmentSectionProductsLoading() {
        _pathogenTreatmentItems.emit(buildTreatmentSectionItemList(withProductContent = false))
    }

    private suspend fun loadTreatmentSectionProducts() {
        _pathogenTreatmentItems.emit(buildTreatmentSectionItemList(withProductContent = true))
    }

    /**
     * Replaces only the share banner, with its sharing fields updated, and keeps every other
     * treatment item unchanged, so products are not requested again.
     */
    private suspend fun updateTreatmentSectionShareAppsState() {
        _pathogenTreatmentItems.emit(_pathogenTreatmentItems.value.map { pathogenItem ->
            if (pathogenItem is PathogenShareBanner) {
                pathogenItem.copy(
                    currentSharingApp = currentSharingApp,
                    isSharingInProgress = isSharingInProgress,
                )
            } else {
                pathogenItem
            }
        })
    }

    private suspend fun updatePathogenImages() {
        // A preview URL passed in the arguments wins over the pathogen's default image name.
        val imageUrlOrDefault = arguments.previewImageUrl ?: pathogen.defaultImageName
        // The current crop key is passed along, so onCropSelected recomputes the images for the
        // new crop.
        val images = PathogenImageHolder.create(
            pathogen = pathogen,
            locationCrop = currentCrop?.key,
            originUrl = imageUrlOrDefault
        )
        _images.emit(images.map { it.imageUrl })
    }

    /**
     * Suspend only by signature: it launches a new collection and returns at once. The crops
     * queried are the current crop alone, or all of the pathogen's crop ids when no crop is
     * selected.
     */
    private suspend fun updatePosts() {
        loadPostsJob?.cancel()
        loadPostsJob = viewModelScope.launch {
            val postCrops = currentCrop?.let { listOf(it.key) } ?: pathogen.cropIds
            getPostsFlow(crops = postCrops).collect { posts ->
                _postItems.emit(buildPostItemsList(posts))
            }
        }
    }

    private fun getPostsFlow(crops: List<String>): Flow<Resource<List<RichPost>>> {
        // The stored location is used when present; otherwise LocationStorage.getLocationDummy()
        // is sent in its place.
        val location = locationStorage.location
        val posts = feedRepository.getByPathogen(
            CommunityFeedType.MY_COMMUNITY,
            pathogenId,
            crops,
            5,
            location ?: LocationStorage.getLocationDummy()
        ).list
        return posts.asResourceFlow { Success(emptyList()) }
    }

    /**
     * Order of the main section: optional trend box, then symptoms, then more info.
     */
    private fun buildPathogenItemList(): MutableList<PathogenItem> {
        return mutableListOf<PathogenItem>().apply {
            if (isPathogenTrend) {
                add(PathogenTrendBoxItem)
            }
            add(createSymptomsItem())
            add(createMoreInfoItem())
        }
    }

    /**
     * The healthy page replaces symptoms and more info with bullet points and healthy symptoms and
     * has no treatment section.
     */
    private fun buildHealthyItemList(): MutableList<PathogenItem> {
        return mutableListOf<PathogenItem>().apply {
            add(createHealthyBulletPointsItem())
            add(createHealthySymptomsItem())
        }
    }

    /**
     * Produces tabs, then the tab's content, then the trigger, then the share banner. The old
     * likes observer is cancelled first. A new one starts only when the content contains a
     * products row with at least one product, which never happens in the placeholder build.
     */
    private suspend fun buildTreatmentSectionItemList(
        withProductContent: Boolean,
    ): MutableList<PathogenItem> {
        val pathogenItems = mutableListOf<PathogenItem>()
        observeProductLikesJobs?.cancel()

        pathogenItems.add(PathogenTreatmentTabsItem(selectedTreatmentType))
        val treatmentProductsContent = createTreatmentSectionProductsContent(withProductContent)
        treatmentProductsContent.filterIsInstance<PathogenProductsRowItem>()
            .firstOrNull()
            ?.let { treatmentProductsRow ->
                if (treatmentProductsRow.productRowItems.isNotEmpty()) {
                    observeProductLikes(
                        productIds = treatmentProductsRow.productRowItems.map { dukaanProductUiItem ->
                            dukaanProductUiItem.product.id
                        },
                    )
                }
            }

        pathogenItems.addAll(treatmentProductsContent)
        pathogenItems.add(createTriggerItem())
        pathogenItems.add(
            PathogenShareBanner(
                isSharingInProgress = isSharingInProgress,
                currentSharingApp = currentSharingApp,
                shareApps = shareApps
            )
        )

        return pathogenItems
    }

    /**
     * Example with 12 products: requiresCultivableFarmSize is true (12 > 5),
     * hasMorePremiumProducts is true (12 > 10), and 10 products are shown. With 6 products: true,
     * false, and 6 shown. With 1 product, hasMultipleProducts is false. Without multiple products
     * or active ingredients, the row has no TTS state and playback skips it.
     */
    private fun createProductsRowItem(
        products: List<DukaanProductAdvice>,
        crop: Crop,
        controlMethod: ControlMethod,
    ): PathogenProductsRowItem {
        val requiresCultivableFarmSize = products.size > MAX_ITEMS_BEFORE_FREE_UPGRADE_INFO
        val hasMorePremiumProducts = products.size > MAX_PRODUCTS
        val activeIngredients = mapCompounds(products)
        val productRowItems = products.take(MAX_PRODUCTS).map { advice ->
            DukaanProductUiItem(
                product = advice.product,
                soldByShops = advice.soldByShops,
            )
        }
        val hasMultipleProducts = productRowItems.size > 1
        val title = resources.getString(R.string.pathogen_chemical_treatment)
        val activeIngredientsText = if (activeIngredients.isNotEmpty()) {
            // Each ingredient gets a trailing semicolon and becomes a bullet point under the
            // heading, with a line separator and bullet spacing between them.
            SpannableStringBuilder(resources.getString(R.string.diagnosis_products_activate_ingredients))
                .append(System.lineSeparator())
                .append(PathogenTextPresentation.bulletLineSpace())
                .append(
                    PathogenTextPresentation.createBulletPoints(
                        bulletPoints = activeIngredients.map { ingredient -> "$ingredient;" },
                        minimumBulletPoints = 2
                    )
                )
        } else {
            null
        }

        val productsRowTtsState = if (hasMultipleProducts || activeIngredients.isNotEmpty()) {
            getOrCreateTtsMediaUiItemState(TTS_ID_TREATMENT_SECTION_PRODUCTS)
        } else null

        // buildSet keeps insertion order, so TTS reads the title, then the warning, then the
        // ingredients, and drops exact duplicates.
        val ttsSegments = buildSet {
            add(TtsSegment(TTS_SEGMENT_KEY_TITLE, title + SOFT_NEW_LINE))
            if (hasMultipleProducts) {
                add(
                    TtsSegment(
                        key = TTS_SEGMENT_KEY_WARN_TEXT,
                        text = getStringFromHtml(
                            res = resources,
                            htmlResId = R.string.pathogen_chemical_advice
                        ) + SOFT_NEW_LINE
                    )
                )
            }
            activeIngredientsText?.let {
                add(TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = it.toString()))
            }
        }
        return PathogenProductsRowItem(
            productRowItems = productRowItems,
            pathogenId = pathogen.id,
            crop = crop,
            controlMethod = controlMethod,
            requiresCultivableFarmSize = requiresCultivableFarmSize,
            hasMorePremiumProducts = hasMorePremiumProducts,
            hasMultipleProducts = hasMultipleProducts,
            activeIngredientsText = activeIngredientsText,
            ttsUiState = productsRowTtsState,
            ttsSegments = TtsSegments(ttsSegments),
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title)
        )
    }

    /**
     * Each emission of likes rewrites the like count and isLikedByUser of the matching products in
     * the current products row; products without a like keep their values.
     * collectLatest drops an older mapping if a newer set of likes arrives.
     */
    private fun observeProductLikes(productIds: List<String>) {
        observeProductLikesJobs?.cancel()
        observeProductLikesJobs = viewModelScope.launch {
            // The lambda calls a different overload that takes the emitted likes rather than
            // product ids.
            getProductLikes(productIds).collectLatest { productLikes -> observeProductLikes(productLikes) }
        }
    }

    /**
     * Without product content the advice is null, which both builders turn into their loading or
     * no-product variant.
     */
    private suspend fun createTreatmentSectionProductsContent(
        withProductContent: Boolean,
    ): List<PathogenItem> {
        return when (selectedTreatmentType) {
            PathogenTreatmentType.TREAT_NOW -> {
                val diseaseAdvice = if (withProductContent) {
                    loadDiseaseAdviceProducts(controlMethod = ControlMethod.CURATIVE)
                } else {
                    null
                }
                buildTreatNowSectionList(diseaseAdvice)
            }

            PathogenTreatmentType.PREVENTIVE -> {
                val diseaseAdvice = if (withProductContent) {
                    loadDiseaseAdviceProducts(controlMethod = ControlMethod.PREVENTIVE)
                } else {
                    null
                }
                buildPreventiveSectionList(diseaseAdvice)
            }
        }
    }

    /**
     * When a crop is known: Dukaan advice gives biological text plus a products row;
     * plant-protection advice gives biological text, biological products, chemical text and
     * chemical products; NotAvailable gives both texts; null adds a loading item only if the crop
     * cannot be changed. With no crop and a fixed crop, both texts are shown without products;
     * with no crop and a changeable crop, only the recommendation item is shown.
     */
    private fun buildTreatNowSectionList(diseaseAdvice: DiseaseAdvice?): List<PathogenItem> {
        val treatNowItems = mutableListOf<PathogenItem>()
        treatNowItems += createRecommendationItem(diseaseAdvice)
        // First check if we already know the current crop.
        when {
            currentCrop != null -> {
                val crop = currentCrop!!
                when (diseaseAdvice) {
                    is DiseaseAdvice.DukaanProducts -> {
                        treatNowItems += createTreatNowBiologicalItem()
                        treatNowItems += createProductsRowItem(
                            products = diseaseAdvice.products,
                            crop = crop,
                            controlMethod = ControlMethod.CURATIVE,
                        )
                    }

                    is DiseaseAdvice.PlantProtectionProducts -> {
                        val (bioProductItems, chemicalProductItems) = mapPathogenPesticideItems(
                            plantProtectionProducts = diseaseAdvice.products,
                            crop = crop,
                            controlMethod = ControlMethod.CURATIVE,
                        )
                        treatNowItems += createTreatNowBiologicalItem()
                        if (bioProductItems.isNotEmpty()) {
                            treatNowItems += bioProductItems
                        }
                        // The pathogen's chemical text is shown only when there are no chemical
                        // products. Example: 0 chemical products gives the text; 2 products give
                        // no text and hasMultipleProducts true.
                        treatNowItems += createTreatNowChemicalItem(
                            chemicalTextDukaan = chemicalProductItems.takeIf { it.isEmpty() }
                                ?.let { pathogen.chemicalTreatment },
                            hasMultipleProducts = chemicalProductItems.size > 1,
                        )
                        if (chemicalProductItems.isNotEmpty()) {
                            treatNowItems += chemicalProductItems
                        }
                    }

                    DiseaseAdvice.NotAvailable -> {
                        treatNowItems += createTreatNowBiologicalItem()
                        treatNowItems += createTreatNowChemicalItem()
                    }

                    null -> if (!isCropChangeable()) {
                        treatNowItems += PathogenTreatmentProductsLoadingItem
                    }
                }
            }

            !isCropChangeable() -> {
                treatNowItems += createTreatNowBiologicalItem()
                treatNowItems += createTreatNowChemicalItem()
            }
        }
        return treatNowItems
    }

    /**
     * The preventive measures item always comes first. Products follow only when a crop is
     * selected, and each group gets its header only when it has products; the chemical header
     * carries a warning when there is more than one chemical product.
     */
    private fun buildPreventiveSectionList(diseaseAdvice: DiseaseAdvice?): List<PathogenItem> {
        val preventiveItems = mutableListOf<PathogenItem>()
        preventiveItems += createPreventiveMeasuresItem(diseaseAdvice)

        val crop = currentCrop
        if (crop != null) {
            when (diseaseAdvice) {
                is DiseaseAdvice.DukaanProducts -> {
                    preventiveItems += createProductsRowItem(
                        products = diseaseAdvice.products,
                        crop = crop,
                        controlMethod = ControlMethod.PREVENTIVE,
                    )
                }

                is DiseaseAdvice.PlantProtectionProducts -> {
                    val (bioProductItems, chemicalProductItems) = mapPathogenPesticideItems(
                        plantProtectionProducts = diseaseAdvice.products,
                        crop = crop,
                        controlMethod = ControlMethod.PREVENTIVE
                    )
                    if (bioProductItems.isNotEmpty()) {
                        preventiveItems += PathogenPreventiveBiologicalItem
                        preventiveItems += bioProductItems
                    }
                    if (chemicalProductItems.isNotEmpty()) {
                        preventiveItems += createPreventiveChemicalItem(
                            hasMultipleProducts = chemicalProductItems.size > 1
                        )
                        preventiveItems += chemicalProductItems
                    }
                }

                // With no advice or advice not available, only the preventive measures item
                // remains.
                DiseaseAdvice.NotAvailable, null -> {}
            }
        }
        return preventiveItems
    }


    /**
     * Null without a crop, which the callers render as loading. A failed request becomes
     * NotAvailable, so the page falls back to text-only treatment. Each successful result is
     * reported to analytics before it is returned.
     */
    private suspend fun loadDiseaseAdviceProducts(controlMethod: ControlMethod): DiseaseAdvice? {
        val crop = currentCrop ?: return null
        val diseaseAdviceResponse = getDiseaseAdvice(
            crop = crop,
            pathogenId = pathogen.id,
            controlMethod = controlMethod,
            location = locationStorage.location
        )
        return when (diseaseAdviceResponse) {
            is Failure -> DiseaseAdvice.NotAvailable
            is Loading -> error("Loading not expected here.")
            is Success -> {
                diseaseAdviceResponse.data.also { diseaseAdvice ->
                    trackProductCoverage(
                        diseaseAdvice = diseaseAdvice,
                        crop = crop,
                        controlMethod = controlMethod
                    )
                }
            }
        }
    }

    /**
     * Example: compounds [A, B, A, null, C] give [A, B, C]; at most the first 4 distinct names are
     * kept.
     */
    private fun mapCompounds(plantProtectionProducts: List<DukaanProductAdvice>): List<String> {
        val compounds = plantProtectionProducts.mapNotNull { advice ->
            advice.product.compoundName
        }
        return compounds.distinct().take(n = 4)
    }

    /**
     * Splits products by isBiological and keeps their original order inside each group; the result
     * is (biological, chemical).
     */
    private fun mapPathogenPesticideItems(
        plantProtectionProducts: List<PlantProtectionProduct>,
        crop: Crop,
        controlMethod: ControlMethod,
    ): Pair<List<PathogenPesticideItem>, List<PathogenPesticideItem>> {
        val biologicalProducts: MutableList<PathogenPesticideItem> = mutableListOf()
        val chemicalProducts: MutableList<PathogenPesticideItem> = mutableListOf()
        plantProtectionProducts.forEach { product ->
            val productItem = mapPlantProtectionProductItem(
                product = product,
                crop = crop,
                controlMethod = controlMethod
            )
            if (product.isBiological) {
                biologicalProducts += productItem
            } else {
                chemicalProducts += productItem
            }
        }
        return biologicalProducts to chemicalProducts
    }

    private fun mapPlantProtectionProductItem(
        product: PlantProtectionProduct,
        crop: Crop,
        controlMethod: ControlMethod,
    ) = PathogenPesticideItem(
        plantProtectionProduct = product,
        pathogenId = pathogenId,
        crop = crop,
        controlMethod = controlMethod
    )

    /**
     * Recommendations are hidden, and get no TTS state, only when the crop can be changed and
     * either the advice or the crop is missing. Example: changeable crop with no crop chosen gives
     * hidden; fixed crop gives shown. isLoading is true whenever the advice is null, including
     * when no crop is selected.
     */
    private fun createRecommendationItem(diseaseAdvice: DiseaseAdvice?): PathogenRecommendationItem {
        val showRecommendations = !(isCropChangeable() && (diseaseAdvice == null || currentCrop == null))
        val title = resources.getString(R.string.pathogen_recommendations)
        val value = if (showRecommendations) {
            getStringFromHtml(
                res = resources,
                htmlResId = R.string.new_pathogen_recommendation_organic_chemical
            )
        } else null
        val recommendationsTtsState = if (showRecommendations) {
            getOrCreateTtsMediaUiItemState(TTS_ID_RECOMMENDATIONS)
        } else null
        val ttsSegments = buildSet {
            add(TtsSegment(TTS_SEGMENT_KEY_TITLE, title + SOFT_NEW_LINE))
            if (value != null) {
                add(TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = value.toString()))
            }
        }
        return PathogenRecommendationItem(
            isCropChangeable = isCropChangeable(),
            selectedCrop = currentCrop,
            selectableCrops = getPathogenCrops(),
            isLoading = diseaseAdvice == null,
            ttsUiState = recommendationsTtsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * Uses the same visibility rule as the recommendation item; when hidden, the measures text is
     * null and only the title goes into the TTS segments.
     */
    private fun createPreventiveMeasuresItem(diseaseAdvice: DiseaseAdvice?): PathogenPreventiveMeasuresItem {
        val showPreventiveMeasures = !(isCropChangeable() && (diseaseAdvice == null || currentCrop == null))
        val title = resources.getString(R.string.pathogen_preventive)
        val measuresText = if (showPreventiveMeasures) {
            PathogenTextPresentation.createBulletPoints(pathogen.preventiveMeasures)
        } else null

        val preventiveTtsState = if (showPreventiveMeasures) {
            getOrCreateTtsMediaUiItemState(TTS_ID_PREVENTIVE_MEASURES)
        } else null
        val ttsSegments = buildSet {
            add(TtsSegment(TTS_SEGMENT_KEY_TITLE, title + SOFT_NEW_LINE))
            if (measuresText != null) {
                add(TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = measuresText.toString()))
            }
        }
        return PathogenPreventiveMeasuresItem(
            preventiveMeasuresText = measuresText,
            showPreventiveMeasures = isCropChangeable(),
            currentCrop = currentCrop,
            pathogenCrops = getPathogenCrops(),
            isLoading = diseaseAdvice == null,
            ttsUiState = preventiveTtsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * The biological item always has text and a TTS state, so it is always playable.
     */
    private fun createTreatNowBiologicalItem(): PathogenTreatNowBiologicalItem {
        val biologicalTreatmentText = pathogen.alternativeTreatment
        val title = resources.getString(R.string.pathogen_alternative_treatment)
        val biologicalTreatmentTtsState =
            getOrCreateTtsMediaUiItemState(TTS_ID_BIOLOGICAL_TREATMENT)
        val ttsSegments = setOf(
            TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE),
            TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = pathogen.alternativeTreatment)
        )
        return PathogenTreatNowBiologicalItem(
            biologicalControlText = biologicalTreatmentText,
            ttsUiState = biologicalTreatmentTtsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * The defaults show the pathogen's own chemical text without a warning. A TTS state is created
     * only when there is text to read or a multiple-products warning.
     */
    private fun createTreatNowChemicalItem(
        chemicalTextDukaan: String? = pathogen.chemicalTreatment,
        hasMultipleProducts: Boolean = false,
    ): PathogenTreatNowChemicalItem {
        val title = resources.getString(R.string.pathogen_chemical_treatment)
        val productTtsState = if (chemicalTextDukaan != null || hasMultipleProducts) {
            getOrCreateTtsMediaUiItemState(TTS_ID_CHEMICAL_TREAT_NOW)
        } else null
        val ttsSegments = buildSet {
            add(TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE))
            if (hasMultipleProducts) {
                add(
                    TtsSegment(
                        key = TTS_SEGMENT_KEY_WARN_TEXT,
                        text = getStringFromHtml(
                            res = resources,
                            htmlResId = R.string.pathogen_chemical_advice
                        ) + SOFT_NEW_LINE
                    )
                )
            }
            if (chemicalTextDukaan != null) {
                add(TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = chemicalTextDukaan))
            }
        }
        return PathogenTreatNowChemicalItem(
            chemicalControlText = chemicalTextDukaan,
            hasMultipleProducts = hasMultipleProducts,
            ttsUiState = productTtsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * The trigger item is always present in the treatment section and always gets a TTS state.
     */
    private fun createTriggerItem(): PathogenTriggerItem {
        val title = resources.getString(R.string.pathogen_details_triggers)
        val value = pathogen.trigger
        val ttsState = getOrCreateTtsMediaUiItemState(TTS_ID_TRIGGER)
        val ttsSegments = setOf(
            TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE),
            TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = pathogen.trigger)
        )
        return PathogenTriggerItem(
            value = value,
            ttsUiState = ttsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * A TTS state exists only for the multiple-products warning; a single chemical product leaves
     * this item without TTS.
     */
    private fun createPreventiveChemicalItem(hasMultipleProducts: Boolean): PathogenPreventiveChemicalItem {
        val title = resources.getString(R.string.pathogen_chemical_treatment)
        val preventiveChemicalTtsState = if (hasMultipleProducts) {
            getOrCreateTtsMediaUiItemState(TTS_ID_CHEMICAL_PRODUCTS_WARNING)
        } else null

        val ttsSegments = buildSet {
            add(TtsSegment(key = TTS_SEGMENT_KEY_TITLE, title + SOFT_NEW_LINE))
            if (hasMultipleProducts) {
                add(
                    TtsSegment(
                        key = TTS_SEGMENT_KEY_WARN_TEXT,
                        text = getStringFromHtml(
                            res = resources,
                            htmlResId = R.string.pathogen_chemical_advice
                        ) + SOFT_NEW_LINE
                    )
                )
            }
        }
        return PathogenPreventiveChemicalItem(
            hasMultipleProducts = hasMultipleProducts,
            ttsUiState = preventiveChemicalTtsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * The symptoms text combines the pathogen's bullet points and symptoms, and TTS reads that
     * same combined text.
     */
    private fun createSymptomsItem(): PathogenSymptomsItem {
        val title = resources.getString(R.string.pathogen_symptoms)
        val symptomsText =
            PathogenTextPresentation.createBulletSymptomsText(pathogen.bulletPoints, pathogen.symptoms)
        val ttsState = getOrCreateTtsMediaUiItemState(TTS_ID_SYMPTOMS)
        val ttsSegments = setOf(
            TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE),
            TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = symptomsText.toString())
        )
        return PathogenSymptomsItem(
            symptomsText = symptomsText,
            ttsUiState = ttsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    private fun createHealthySymptomsItem(): PathogenItem {
        val title = resources.getString(R.string.pathogen_healthy_symptoms_title)
        val symptoms = pathogen.symptoms
        val ttsState = getOrCreateTtsMediaUiItemState(TTS_ID_HEALTHY_SYMPTOMS)
        val ttsSegments = setOf(
            TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE),
            TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = pathogen.symptoms)
        )
        return PathogenHealthySymptomsItem(
            symptoms = symptoms,
            ttsUiState = ttsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    private fun createHealthyBulletPointsItem(): PathogenItem {
        val title = resources.getString(R.string.pathogen_healthy_bullet_points_title)
        val bulletPoints = PathogenTextPresentation.createBulletPoints(pathogen.bulletPoints)
        val ttsState = getOrCreateTtsMediaUiItemState(TTS_ID_HEALTHY_BULLET_POINTS)
        val ttsSegments = setOf(
            TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE),
            TtsSegment(key = TTS_SEGMENT_KEY_TEXT, text = bulletPoints.toString())
        )
        return PathogenHealthyBulletPointsItem(
            bulletPoints = bulletPoints,
            ttsUiState = ttsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments),
        )
    }

    /**
     * The "also found in" line appears only when getPathogenCrops returns at least one other crop;
     * the expansion state is copied from isMoreInfoExpanded at build time.
     */
    private fun createMoreInfoItem(): PathogenMoreInfoItem {
        val title = resources.getString(R.string.pathogen_more_info)
        val scientificNameTitle = resources.getString(R.string.pathogen_scientific_name)
        val alsoFoundInText = getPathogenCrops().takeIf { list -> list.isNotEmpty() }?.let { crops ->
            PathogenTextPresentation.createAlsoFoundInText(resources = resources, crops = crops)
        }
        val scientificNameText = pathogen.scientificName
        val ttsState = getOrCreateTtsMediaUiItemState(TTS_ID_MORE_INFO)

        val ttsSegments = buildSet {
            add(TtsSegment(key = TTS_SEGMENT_KEY_TITLE, text = title + SOFT_NEW_LINE))
            add(
                TtsSegment(
                    key = TTS_SEGMENT_KEY_SCIENTIFIC_NAME,
                    text = "$scientificNameTitle ${pathogen.scientificName}" + SOFT_NEW_LINE
                )
            )
            if (alsoFoundInText != null) {
                add(
                    TtsSegment(
                        key = TTS_SEGMENT_KEY_ALSO_FOUND_IN,
                        text = alsoFoundInText.toString()
                    )
                )
            }
        }
        return PathogenMoreInfoItem(
            scientificName = scientificNameText,
            alsoInCrops = alsoFoundInText,
            isExpanded = isMoreInfoExpanded,
            ttsUiState = ttsState,
            mediaInfo = MediaPlayerOverlay.MediaInfo(title = title),
            ttsSegments = TtsSegments(ttsSegments)
        )
    }

    /**
     * True only when no crop came from the arguments, the pathogen has more than one crop id, and
     * it is not a deficiency unless the user is in India. Example: a deficiency with two crops
     * outside India returns false.
     */
    fun isCropChangeable(): Boolean =
        initialCrop == null
                && (PathogenClass.DEFICIENCY.key != pathogen.pathogenClass || isUserCountryIndia)
                && pathogen.cropIds.size > 1

    /**
     * The when has no else branch, so it compiles only while it covers every PathogenTtsItem
     * subtype; a new TTS item type needs a branch here.
     */
    private fun createCopyWithUpdatedTtsUiState(
        pathogenTtsItem: PathogenTtsItem,
        ttsItemUiState: TtsMediaUiItem.State?,
    ): PathogenItem {
        return when (pathogenTtsItem) {
            is PathogenHealthyBulletPointsItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenHealthySymptomsItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenMoreInfoItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenPreventiveChemicalItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenPreventiveMeasuresItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenProductsRowItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenRecommendationItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenSymptomsItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenTreatNowBiologicalItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenTreatNowChemicalItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
            is PathogenTriggerItem -> pathogenTtsItem.copy(ttsUiState = ttsItemUiState)
        }
    }

    /**
     * Only one of the two counts can be non-zero. Example: plant-protection advice with 4 products
     * reports (4, 0); NotAvailable reports (0, 0).
     */
    private fun trackProductCoverage(
        diseaseAdvice: DiseaseAdvice,
        crop: Crop,
        controlMethod: ControlMethod,
    ) {
        analyticsService.trackProductCoverage(
            cropKey = crop.key,
            pathogenId = pathogen.id,
            cropProtectionCount = when (diseaseAdvice) {
                is DiseaseAdvice.PlantProtectionProducts -> diseaseAdvice.products.size
                else -> 0
            },
            dukaanCount = when (diseaseAdvice) {
                is DiseaseAdvice.DukaanProducts -> diseaseAdvice.products.size
                else -> 0
            },
            controlMethod = controlMethod.key
        )
    }

    /**
     * Reruns the whole load, which cancels any load still running.
     */
    internal fun retry() {
        loadPathogen()
    }

    /**
     * Releases TTS media before switching tabs and rebuilding the treatment list, whose playable
     * items are replaced.
     */
    internal fun setSelectedTab(selectedValue: PathogenTreatmentType) {
        viewModelScope.launch {
            ttsMediaPlayerController.releaseTtsMedia()
            selectedTreatmentType = selectedValue
            updateTreatmentSection()
        }
    }

    /**
     * currentCrop must be set first because every update below reads it. Articles and posts start
     * their own coroutines, while images and the treatment section run in sequence within this
     * one.
     */
    internal fun onCropSelected(crop: Crop) {
        viewModelScope.launch {
            currentCrop = crop
            updatePestScoutingArticles()
            updatePathogenImages()
            updateTreatmentSection()
            updatePosts()
        }
    }

    /**
     * Only the share banner is re-emitted; the app may be null.
     */
    internal fun onSharingStarted(app: ShareApp?) {
        viewModelScope.launch {
            currentSharingApp = app
            isSharingInProgress = true
            updateTreatmentSectionShareAppsState()
        }
    }

    internal fun onSharingFinished() {
        viewModelScope.launch {
            currentSharingApp = null
            isSharingInProgress = false
            updateTreatmentSectionShareAppsState()
        }
    }

    companion object {
        private const val KEY_ARGUMENTS = "KEY_ARGUMENTS"
        /**
         * The id that switches loadPathogen to the healthy item list and skips the treatment
         * section.
         */
        private const val HEALTHY_ID = 999999
        private const val MAX_ITEMS_BEFORE_FREE_UPGRADE_INFO = 5
        private const val MAX_PRODUCTS = 10
        /**
         * Appended to titles and warnings so each TTS segment ends with a line break before the
         * next segment.
         */
        private const val SOFT_NEW_LINE = "\n"

        private const val TTS_SEGMENT_KEY_TITLE = "KEY_TITLE"
        private const val TTS_SEGMENT_KEY_TEXT = "KEY_TEXT"
        private const val TTS_SEGMENT_KEY_WARN_TEXT = "KEY_WARN_TEXT"
        private const val TTS_SEGMENT_KEY_SCIENTIFIC_NAME = "KEY_SCIENTIFIC_NAME"
        private const val TTS_SEGMENT_KEY_ALSO_FOUND_IN = "KEY_ALSO_FOUND_IN"

        /**
         * These ids are passed to getOrCreateTtsMediaUiItemState and are the keys looked up in the
         * ttsUiStates map in updateTtsMediaUiItems.
         */
        private const val TTS_ID_TREATMENT_SECTION_PRODUCTS = "TREAT_NOW_CHEMICAL_CONTROL_PRODUCTS"
        private const val TTS_ID_CHEMICAL_TREAT_NOW = "TREAT_NOW_CHEMICAL_CONTROL_PRODUCTS"
        private const val TTS_ID_RECOMMENDATIONS = "RECOMMENDATIONS"
        private const val TTS_ID_PREVENTIVE_MEASURES = "PREVENTIVE_MEASURES"
        private const val TTS_ID_BIOLOGICAL_TREATMENT = "TREAT_NOW_BIOLOGICAL_CONTROL"
        private const val TTS_ID_TRIGGER = "WHAT_CAUSE_IT"
        private const val TTS_ID_CHEMICAL_PRODUCTS_WARNING = "PREVENTIVE_CHEMICAL_PRODUCTS_WARNING"
        private const val TTS_ID_SYMPTOMS = "SYMPTOMS"
        private const val TTS_ID_HEALTHY_SYMPTOMS = "HEALTHY_SYMPTOMS"
        private const val TTS_ID_HEALTHY_BULLET_POINTS = "HEALTHY_BULLET_POINTS"
        private const val TTS_ID_MORE_INFO = "MORE_INFO"
    }
}
