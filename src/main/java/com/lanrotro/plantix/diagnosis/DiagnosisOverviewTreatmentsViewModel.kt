/*
 * Builds the treatments section of a diagnosis overview as one list of UI items and publishes it
 * as LiveData, along with product state, a like-button tooltip flag, media player state and a
 * scroll target. bindUiState or changeCrop starts loadTreatments, which cancels earlier work,
 * shows a loading item and fetches curative disease advice for the pathogen and crop. Depending on
 * whether the advice holds shop products, plant protection products or nothing, a different item
 * list is built; for shop products, like counts are then merged into the product row. The view
 * model is also the TTS presenter delegate, so the player controller reads and rewrites the
 * biological and chemical items in the same list. bindUiState must run before changeCrop, because
 * it sets both lateinit properties.
 */
package com.lanrotro.plantix.diagnosis

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewBiologicalItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewChemicalItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewLoadingItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPathogenRecommendationsTextItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticideItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewPesticidesHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsCropSelectionItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRecommendationHeadItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewProductsRowItem
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewTtsItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductLikesUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.IsDukaanProductLikeInitialBoardingTooltipShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeBoardingShownUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetDukaanProductLikeInitialBoardingShownUseCase
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.DiseaseAdvice
import com.lanrotro.plantix.domain.plant_protection.DukaanProductAdvice
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.usecase.GetDiseaseAdviceUseCase
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.tts.TtsSegment
import com.lanrotro.plantix.tts.TtsSegments
import com.lanrotro.plantix.tts_media_player.TtsMediaPlayerController
import com.lanrotro.plantix.tts_media_player.TtsMediaPresenterDelegate
import com.lanrotro.plantix.tts_media_player.TtsMediaUiItem
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlay
import com.lanrotro.plantix.tts_media_player.ui.MediaPlayerOverlayUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt creates this view model; the localized resources are read once here, so every string built
 * below uses the locale that was in effect at construction.
 */
@HiltViewModel
class DiagnosisOverviewTreatmentsViewModel @Inject constructor(
    private val locationStorage: LocationStorage,
    private val getUserFocusCrops: GetUserFocusCropsUseCase,
    private val getDiseaseAdvice: GetDiseaseAdviceUseCase,
    private val getProductLikes: GetProductLikesUseCase,
    private val analyticsService: AnalyticsService,
    override val ttsMediaPlayerController: TtsMediaPlayerController,
    private val userSettingsRepository: UserSettingsRepository,

    private val isProductLikeButtonTooltipShown: IsDukaanProductLikeInitialBoardingTooltipShownUseCase,
    private val setDukaanProductLikeInitialBoardingShown: SetDukaanProductLikeInitialBoardingShownUseCase,
    private val setDukaanProductLikeBoardingShown: SetDukaanProductLikeBoardingShownUseCase,

    localizedResourcesProvider: LocalizedResourcesProvider,
) : ViewModel(), TtsMediaPresenterDelegate {

    /**
     * Last bound overview state. Only bindUiState sets it, and loadTreatments reads it to choose
     * which branch to build.
     */
    private lateinit var overviewUiState: DiagnosisOverviewUiState
    /**
     * Starts as the crop of the diagnosis image and is replaced by changeCrop. loadTreatments
     * reads it once per job and passes it down, so all builders in that job use the same crop.
     */
    private lateinit var selectedCrop: Crop
    private val resources: Resources = localizedResourcesProvider.localizedResources
    /**
     * Both jobs are cancelled on every reload, so an older advice request or like stream cannot
     * write into the list of a newer load.
     */
    private var loadTreatmentsJob: Job? = null
    private var observeProductLikesJobs: Job? = null

    /**
     * Single source of the section's items. Every writer reads the current value and emits a new
     * list, and StateFlow drops an emission equal to the current value.
     */
    private val treatmentsStateFlow = MutableStateFlow<List<DiagnosisOverviewItem>>(emptyList())
    internal val treatments = treatmentsStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Stays null until the first advice result arrives; filterNotNull hides that initial null from
     * observers, and distinctUntilChanged drops equal repeats.
     */
    private val dukaanProductsFlow = MutableStateFlow<ProductsUiState?>(null)
    val dukaanProducts = dukaanProductsFlow.filterNotNull()
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    /**
     * null means nothing has been decided yet. Loads set it to false and set it to true only after
     * a shop product list is shown while the tooltip is still marked as not shown.
     */
    private val productLikeButtonTooltipState = MutableStateFlow<Boolean?>(null)
    val productLikeButtonTooltip = productLikeButtonTooltipState
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    /**
     * The player overlay state comes from the TTS delegate, and collecting it also drives the
     * scroll target below.
     */
    internal val mediaPlayerUiState: LiveData<MediaPlayerOverlayUiState> = getMediaPlayerUiStateFlow()
        .onEach {
            if (it is MediaPlayerOverlayUiState.Hide) {
                // Reset the scroll target once the player overlay is hidden
                scrollToViewTypeState.emit(null)
            }
        }.asLiveData(viewModelScope.coroutineContext)

    /**
     * View type to scroll to. It is set when a TTS item starts playing and cleared when the
     * overlay hides, so playing the same section twice without hiding emits no second scroll.
     */
    private val scrollToViewTypeState = MutableStateFlow<Int?>(null)
    val scrollToViewType: LiveData<Int?> = scrollToViewTypeState
        .asLiveData(viewModelScope.coroutineContext)
        .distinctUntilChanged()

    /**
     * Hands this delegate to the player controller at construction, so its callbacks can arrive
     * while the list is still empty.
     */
    init {
        ttsMediaPlayerController.setUpWithViewModel(this)
    }

    /**
     * Evaluated on every access with no caching, so each load sees the latest stored flag.
     */
    internal val showProductLikeButtonTooltip
        get() = !isProductLikeButtonTooltipShown()

    /**
     * Read from user settings on each access, so a language change applies to the next TTS
     * request.
     */
    override val ttsLanguageIso: String get() {
        return userSettingsRepository.getLanguage()
    }

    /**
     * Returns the items of the current list that implement TtsMediaUiItem, in list order.
     */
    override fun getAllTtsMediaUiItems(): List<TtsMediaUiItem> {
        return treatmentsStateFlow.value.filterIsInstance<TtsMediaUiItem>()
    }

    /**
     * Items whose ttsUiState is still null were built before TTS setup finished and are left
     * untouched. An id missing from the map sets that item's state to null; for example, a map
     * that holds only "BIOLOGICAL_CONTROL" clears the chemical item's state.
     */
    override suspend fun updateTtsMediaUiItems(idToUiStateMap: Map<String, TtsMediaUiItem.State?>) {
        val treatments = treatmentsStateFlow.value.map { treatmentItem ->
            if (treatmentItem is DiagnosisOverviewTtsItem && treatmentItem.ttsUiState != null) {
                createCopyWithUpdatedTtsUiState(treatmentItem, idToUiStateMap[treatmentItem.ttsMediaItemId])
            } else {
                treatmentItem
            }
        }
        treatmentsStateFlow.emit(treatments)
    }

    /**
     * Finds the TTS item that follows the given one in list order.
     */
    override suspend fun getNextTtsMediaUiItemToPlay(mediaUiItem: TtsMediaUiItem): TtsMediaUiItem? {
        val treatments = treatmentsStateFlow.value
        val index = treatments.indexOfFirst {
            it is TtsMediaUiItem && it.ttsMediaItemId == mediaUiItem.ttsMediaItemId
        }
        // An id that is not in the current list, for example after a reload, yields no next item.
        if (index < 0) {
            return null
        }
        // With [head, crop selection, text, biological, chemical], the item after biological is
        // chemical, and after chemical the result is null.
        return treatments.drop(index + 1)
            .filterIsInstance<DiagnosisOverviewTtsItem>().firstOrNull()
    }

    /**
     * Ids other than these two emit nothing, so the previous scroll target stays in place.
     */
    override suspend fun onPlayTtsMediaUiItem(mediaUiItem: TtsMediaUiItem) {
        // View types of the chemical and biological control items
        val viewType = when (mediaUiItem.ttsMediaItemId) {
            "CHEMICAL_CONTROL" -> 6
            "BIOLOGICAL_CONTROL" -> 5
            else -> null
        }
        viewType?.let {
            scrollToViewTypeState.emit(it)
        }
    }

    /**
     * Rebinding an equal state returns early, so it neither refetches nor undoes a crop chosen
     * through changeCrop.
     */
    internal fun bindUiState(uiState: DiagnosisOverviewUiState) {
        if (::overviewUiState.isInitialized && overviewUiState == uiState) {
            // Nothing has changed.
            return
        }

        overviewUiState = uiState
        // A new state resets the crop to the diagnosis image crop, dropping any earlier changeCrop
        // choice.
        selectedCrop = uiState.diagnosisImage.crop
        loadTreatments()
    }

    internal fun changeCrop(crop: Crop) {
        // Compares references, not equality: passing the same instance does nothing, and any other
        // instance reloads.
        if(selectedCrop !== crop) {
            selectedCrop = crop
            loadTreatments()
        }
    }

    /**
     * Stores the flag through the use case; loads read tooltip state through
     * showProductLikeButtonTooltip.
     */
    internal fun setDukaanProductLikeButtonTooltipShown() {
        setDukaanProductLikeInitialBoardingShown(true)
    }

    internal fun setDukaanProductLikeButtonBoardingShown() {
        setDukaanProductLikeBoardingShown(true)
    }

    /**
     * Starts a fresh load of the section for the current overview state and crop.
     */
    private fun loadTreatments() {
        // The like stream is stopped before the new job starts, so it cannot patch a product row
        // that is about to be replaced.
        observeProductLikesJobs?.cancel()
        loadTreatmentsJob?.cancel()
        loadTreatmentsJob = viewModelScope.launch {
            // Hides the tooltip while loading; it is shown again only when a shop product list is
            // emitted.
            if (showProductLikeButtonTooltip) {
                productLikeButtonTooltipState.emit(false)
            }
            // A healthy state ends the job without emitting, so the list and product state keep
            // whatever the previous state produced.
            when (val state = overviewUiState) {
                is HealthyOverviewUiState -> return@launch
                is PathogenOverviewUiState -> {
                    // The loading placeholder replaces the whole list first, so stale items are
                    // not shown while advice loads.
                    treatmentsStateFlow.emit(listOf(DiagnosisOverviewLoadingItem(4)))
                    loadTreatmentSection(state.pathogen, state.treatmentStepNumber, selectedCrop)
                }
                is VirusVectorOverviewUiState -> {
                    treatmentsStateFlow.emit(listOf(DiagnosisOverviewLoadingItem(4)))
                    // Virus vector states load treatments for the vector pathogen, not for the
                    // diagnosed one.
                    loadTreatmentSection(state.vectorPathogen, state.treatmentStepNumber, selectedCrop)
                }
            }
        }
    }

    /**
     * Turns the advice for one pathogen and crop into the list. The two product branches return
     * early; the NotAvailable branch continues to the shared biological and chemical path below.
     */
    private suspend fun loadTreatmentSection(pathogen: Pathogen, treatmentStepNumber: Int, crop: Crop) {
        when (val diseaseAdvice = loadProducts(pathogen, crop)) {
            is DiseaseAdvice.DukaanProducts -> {
                val treatments = buildDukaanProductsTreatmentSection(
                    products = diseaseAdvice.products,
                    pathogen = pathogen,
                    treatmentStepNumber = treatmentStepNumber,
                    crop = crop,
                )
                // Waits 300 ms before publishing. delay is cancellable, so a reload within that
                // time ends this job before anything is emitted.
                delay(300)
                val productsRowItem = treatments
                    .filterIsInstance<DiagnosisOverviewProductsRowItem>()
                    .firstOrNull()
                // Carries the crop, the pathogen, the full advice, the products shown in the
                // preview row (at most 10) and all advised products.
                dukaanProductsFlow.emit(ProductsUiState.DukaanProducts(
                    crop,
                    pathogen,
                    diseaseAdvice.products,
                    productsRowItem?.productRowItems?.map { it.product } ?: emptyList(),
                    diseaseAdvice.products.map { it.product },
                ))
                // The list is emitted before like observation starts, so the like stream patches a
                // row that is already in the list.
                treatmentsStateFlow.emit(treatments)
                if (showProductLikeButtonTooltip) {
                    productLikeButtonTooltipState.emit(true)
                }
                val productListItems = productsRowItem?.productRowItems
                // A missing or empty row starts no like stream; the previous one was already
                // cancelled in loadTreatments.
                if (productListItems?.isNotEmpty() == true) {
                    val products = productListItems.map { it.product.id }
                    observeProductLikes(products)
                }
                return
            }

            is DiseaseAdvice.PlantProtectionProducts -> {
                if (showProductLikeButtonTooltip) {
                    productLikeButtonTooltipState.emit(false)
                }
                val treatments = buildPlantProtectionProductsSection(
                    pesticides = diseaseAdvice.products,
                    pathogen = pathogen,
                    treatmentStepNumber = treatmentStepNumber,
                    crop = crop,
                )
                // Same cancellable 300 ms wait as in the shop product branch.
                delay(300)
                dukaanProductsFlow.emit(ProductsUiState.PlantProtectionProducts)
                treatmentsStateFlow.emit(treatments)
                return
            }

            // Reached when no products are available, which includes a failed advice request
            // mapped to NotAvailable in loadProducts.
            DiseaseAdvice.NotAvailable -> {
                // No dukaan products or pesticides available, show biological and chemical treatment
                if (showProductLikeButtonTooltip) {
                    productLikeButtonTooltipState.emit(false)
                }

            }
        }
        // Snapshots the delegate's setup flag. The list is shown at once, and TTS states are
        // included only if setup has already finished.
        val isTtsSetupFinished = ttsSetupFinished
        treatmentsStateFlow.emit(
            buildBiologicalAndChemicalTreatmentSection(
                pathogen = pathogen,
                treatmentStepNumber = treatmentStepNumber,
                crop = crop,
                initTtsUiItem = isTtsSetupFinished
            )
        )
        dukaanProductsFlow.emit(ProductsUiState.NoProducts)

        // When setup was pending, the list is rebuilt with TTS states once it completes. If the
        // job is cancelled while waiting, this rebuild never happens.
        if (!isTtsSetupFinished) {
            awaitTtsSetup()
            treatmentsStateFlow.emit(
                buildBiologicalAndChemicalTreatmentSection(
                    pathogen = pathogen,
                    treatmentStepNumber = treatmentStepNumber,
                    crop = crop,
                    initTtsUiItem = true
                )
            )
        }
    }

    /**
     * Fetches curative advice for the crop at the stored location. A Loading result is treated as
     * impossible and throws, a Failure becomes NotAvailable without tracking, and only a Success
     * is tracked.
     */
    private suspend fun loadProducts(pathogen: Pathogen, crop: Crop): DiseaseAdvice {
        return when (val products = getDiseaseAdvice(
            crop,
            pathogen.id,
            ControlMethod.CURATIVE,
            locationStorage.location
        )) {
            is Loading -> {
                throw IllegalStateException("Loading not expected here.")
            }

            is Failure -> {
                DiseaseAdvice.NotAvailable
            }

            is Success -> {
                products.data.also {
                    trackProductCoverage(it, pathogen, crop)
                }
            }
        }
    }

    /**
     * With 12 products, both "see more" flags are true (12 > 5 and 12 > 10) and the row shows the
     * first 10. With 7 products, only the header flag is true and all 7 are shown. Only the first
     * product is marked most effective. Compounds come from all products, not only the preview.
     */
    private suspend fun buildDukaanProductsTreatmentSection(
        products: List<DukaanProductAdvice>,
        pathogen: Pathogen,
        treatmentStepNumber: Int,
        crop: Crop
    ): List<DiagnosisOverviewItem> {
        val hasMoreProducts = products.size > DIAGNOSIS_RECOMMENDATIONS_PREVIEW_COUNT
        val exceedsMaxProducts = products.size > MAX_DUKAAN_RECOMMENDATION_SIZE
        val compoundList = mapCompounds(products.map { it.product })
        val previewProducts = products.take(MAX_DUKAAN_RECOMMENDATION_SIZE)
            .mapIndexed { index, product -> mapProductRowItem(product, index == 0) }
        val (userSelectableCrops, otherProductCrops) = getProductCropsToSelect(pathogen)

        return listOf(
            DiagnosisOverviewProductsRecommendationHeadItem(
                treatmentStepNumber = treatmentStepNumber,
                title = R.string.pathogen_details_treatment_title,
                hasSeeMoreProducts = hasMoreProducts,
                hasVideoUrl = true,
                pathogenId = pathogen.id,
                selectedCrop = crop
            ),
            DiagnosisOverviewProductsCropSelectionItem(
                selectedCrop = crop,
                cropsToSelect = userSelectableCrops,
                cropsToSuggest = otherProductCrops
            ),
            DiagnosisOverviewProductsRowItem(
                productRowItems = previewProducts,
                pathogenId = pathogen.id,
                selectedCrop = crop,
                hasSeeMore = exceedsMaxProducts,
                compoundList = compoundList
            )
        )
    }

    /**
     * Builds head, crop selection and pesticide header, then the pesticide items; the header has
     * no "see more" link here.
     */
    private suspend fun buildPlantProtectionProductsSection(
        pesticides: List<PlantProtectionProduct>,
        pathogen: Pathogen,
        treatmentStepNumber: Int,
        crop: Crop
    ): List<DiagnosisOverviewItem> {
        val (biologicalPesticides, chemicalPesticides) = mapPesticides(pesticides, pathogen.id, crop)
        val (userSelectableCrops, otherProductCrops) = getProductCropsToSelect(pathogen)

        return buildList {
            this.add(
                DiagnosisOverviewProductsRecommendationHeadItem(
                    treatmentStepNumber = treatmentStepNumber,
                    title = R.string.pathogen_details_treatment_title,
                    hasSeeMoreProducts = false,
                    hasVideoUrl = true,
                    pathogenId = pathogen.id,
                    selectedCrop = crop
                )
            )
            this.add(
                DiagnosisOverviewProductsCropSelectionItem(
                    selectedCrop = crop,
                    cropsToSelect = userSelectableCrops,
                    cropsToSuggest = otherProductCrops
                )
            )
            // The header knows whether any biological or chemical pesticide items follow
            this.add(DiagnosisOverviewPesticidesHeadItem(hasItems = biologicalPesticides.size + chemicalPesticides.size > 0))
            // Biological pesticides always come before chemical ones, each group keeping the
            // advice order.
            addAll(biologicalPesticides)
            addAll(chemicalPesticides)
        }
    }

    /**
     * Fallback section: recommendations head, crop selection, a static text item, then the
     * biological and chemical text items.
     */
    private suspend fun buildBiologicalAndChemicalTreatmentSection(
        pathogen: Pathogen,
        treatmentStepNumber: Int,
        crop: Crop,
        initTtsUiItem: Boolean,
    ): List<DiagnosisOverviewItem> {
        val (userSelectableCrops, otherProductCrops) = getProductCropsToSelect(pathogen)
        val recommendationsHead = DiagnosisOverviewProductsRecommendationHeadItem(
            treatmentStepNumber = treatmentStepNumber,
            title = R.string.pathogen_recommendations,
            hasSeeMoreProducts = false,
            hasVideoUrl = false,
            pathogenId = pathogen.id,
            selectedCrop = crop
        )
        val cropSelection = DiagnosisOverviewProductsCropSelectionItem(
            selectedCrop = crop,
            cropsToSelect = userSelectableCrops,
            cropsToSuggest = otherProductCrops
        )
        // Biological comes before chemical, so getNextTtsMediaUiItemToPlay moves from biological
        // to chemical and stops there.
        return listOf(
            recommendationsHead,
            cropSelection,
            DiagnosisOverviewPathogenRecommendationsTextItem,
            createBiologicalItem(pathogen, initTtsUiItem),
            createChemicalItem(pathogen, initTtsUiItem),
        )
    }

    /**
     * Replaces any earlier like stream with one for the given product ids.
     */
    private fun observeProductLikes(productIds: List<String>) {
        observeProductLikesJobs?.cancel()
        observeProductLikesJobs = viewModelScope.launch {
            // collectLatest drops an unfinished update when new likes arrive. Each update is
            // applied to the current list value, so TTS states set in between are kept. Products
            // without a like entry get no like count.
            getProductLikes(productIds).collectLatest { productLikes ->
                val updatedTreatments = treatmentsStateFlow.value.map { item ->
                    if (item is DiagnosisOverviewProductsRowItem) {
                        item.copy(
                            productRowItems = item.productRowItems.map { productUiItem ->
                                val productLike = productLikes.firstOrNull { it.productId == productUiItem.product.id }
                                // A product with no entry gets a null like count and is shown as
                                // not liked.
                                productUiItem.copy(likeCount = productLike?.likesCount, isLikedByUser = productLike?.likedByUser ?: false)
                            }
                        )
                    } else {
                        item
                    }
                }
                treatmentsStateFlow.emit(updatedTreatments)
            }
        }
    }

    /**
     * Builds the biological text item; its id "BIOLOGICAL_CONTROL" is the one onPlayTtsMediaUiItem
     * maps to a scroll target.
     */
    private fun createBiologicalItem(
        pathogen: Pathogen,
        initTtsUiItem: Boolean,
    ): DiagnosisOverviewBiologicalItem {
        val title = resources.getString(R.string.pathogen_alternative_treatment)
        // The title segment ends with a newline so it is separated from the treatment text when
        // spoken.
        val sections = TtsSegments(
            setOf(
                TtsSegment("KEY_TITLE", "$title\n"),
                TtsSegment("KEY_TEXT", pathogen.alternativeTreatment)
            )
        )

        return DiagnosisOverviewBiologicalItem(
            text = pathogen.alternativeTreatment,
            ttsUiState = if (initTtsUiItem) { getOrCreateTtsMediaUiItemState("BIOLOGICAL_CONTROL") } else null,
            ttsSegments = sections,
            mediaInfo =  MediaPlayerOverlay.MediaInfo(title = title),
        )
    }

    /**
     * Builds the chemical text item under the id "CHEMICAL_CONTROL", in the same way as the
     * biological item.
     */
    private fun createChemicalItem(
        pathogen: Pathogen,
        initTtsUiItem: Boolean,
    ): DiagnosisOverviewChemicalItem {
        val title = resources.getString(R.string.pathogen_chemical_treatment)
        val sections = TtsSegments(
            setOf(
                TtsSegment("KEY_TITLE", "$title\n"),
                TtsSegment("KEY_TEXT", pathogen.chemicalTreatment)
            )
        )
        return DiagnosisOverviewChemicalItem(
            text = pathogen.chemicalTreatment,
            ttsUiState = if (initTtsUiItem) { getOrCreateTtsMediaUiItemState("CHEMICAL_CONTROL") } else null,
            ttsSegments = sections,
            mediaInfo =  MediaPlayerOverlay.MediaInfo(title = title),
        )
    }

    /**
     * Splits the pesticides into two lists of UI items, keeping input order; the parameter named
     * pathogen holds the pathogen id.
     */
    private fun mapPesticides(
        pesticides: List<PlantProtectionProduct>,
        pathogen: Int,
        selectedCrop: Crop
    ): Pair<List<DiagnosisOverviewItem>, List<DiagnosisOverviewItem>> {
        val biologicals = ArrayList<DiagnosisOverviewItem>()
        val chemicals = ArrayList<DiagnosisOverviewItem>()
        pesticides.forEach { advice ->
            val uiItem = DiagnosisOverviewPesticideItem(
                product = advice,
                selectedCrop = selectedCrop,
                pathogenId = pathogen
            )
            when {
                // Any product that is not flagged biological is counted as chemical.
                advice.isBiological -> biologicals.add(uiItem)
                else -> chemicals.add(uiItem)
            }
        }
        return biologicals to chemicals
    }

    /**
     * Maps one advice entry to a product row item, keeping its shop list.
     */
    private fun mapProductRowItem(
        advice: DukaanProductAdvice,
        isMostEffective: Boolean,
    ) = DukaanProductUiItem(
        product = advice.product,
        isMostEffective = isMostEffective,
        soldByShops = advice.soldByShops,
    )

    /**
     * Compounds [A, null, B, A, C, D, E] give [A, B, C, D]: nulls are dropped, duplicates keep
     * their first position, and at most four remain.
     */
    private fun mapCompounds(products: List<DukaanProduct>): List<String> {
        return products.mapNotNull { it.compoundName }.distinct().take(4)
    }

    /**
     * Splits the pathogen's crops into focus crops and others. Pathogen crops [tomato, potato,
     * chili] with focus crops [potato, rice] give ([potato], [tomato, chili]). The first list
     * follows focus crop order, and first() takes only the current focus crop value.
     */
    private suspend fun getProductCropsToSelect(pathogen: Pathogen): Pair<List<Crop>, List<Crop>> {
        val cropsInPathogen = Crop.fromKeys(pathogen.cropIds)
        val userFocusCrops = getUserFocusCrops().first()
            .filter { focusCrop -> cropsInPathogen.contains(focusCrop.crop) }
            .map { it.crop }
        val suggestedCrops = cropsInPathogen.filterNot { userFocusCrops.contains(it) }
        return userFocusCrops to suggestedCrops
    }

    /**
     * At most one count is nonzero, chosen by advice type; a NotAvailable success is tracked as 0
     * and 0.
     */
    private fun trackProductCoverage(
        diseaseAdvice: DiseaseAdvice,
        pathogen: Pathogen,
        selectedCrop: Crop,
    ) {
        analyticsService.trackProductCoverage(
            cropKey = selectedCrop.key,
            pathogenId = pathogen.id,
            cropProtectionCount = when (diseaseAdvice) {
                is DiseaseAdvice.PlantProtectionProducts -> diseaseAdvice.products.size
                else -> 0
            },
            dukaanCount = when (diseaseAdvice) {
                is DiseaseAdvice.DukaanProducts -> diseaseAdvice.products.size
                else -> 0
            },
            controlMethod = ControlMethod.CURATIVE.key
        )
    }

    /**
     * Returns a copy of the biological or chemical item that carries the new TTS state; the
     * original item is left unchanged.
     */
    private fun createCopyWithUpdatedTtsUiState(
        item: DiagnosisOverviewTtsItem,
        ttsUiState: TtsMediaUiItem.State?,
    ): DiagnosisOverviewItem {
        return when (item) {
            is DiagnosisOverviewBiologicalItem -> item.copy(ttsUiState = ttsUiState)
            is DiagnosisOverviewChemicalItem -> item.copy(ttsUiState = ttsUiState)
        }
    }

    /**
     * The preview threshold is 5 and the row cap is 10 products.
     */
    companion object {
        private const val DIAGNOSIS_RECOMMENDATIONS_PREVIEW_COUNT = 5
        private const val MAX_DUKAAN_RECOMMENDATION_SIZE = DIAGNOSIS_RECOMMENDATIONS_PREVIEW_COUNT * 2
    }
}
