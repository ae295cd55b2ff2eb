/*
 * Runs a fertilizer calculator screen: it picks a crop, loads the stored NPK combination and plot
 * size, fetches fertilization schemes, and turns them into display items whose amounts are scaled
 * to the plot. Four StateFlows, exposed as LiveData, carry the crop picker, the input form, the
 * scheme results and a scroll signal. At start the flow runs getInitialFeatureCropSelection, then
 * loadCropsAndContent, loadPlotSize, loadContent, loadInput and finally
 * loadLastSchemeCombinations. User actions change the current* fields and rerun part of this
 * pipeline, and calculate and setNpkCombination share calculateJob, so a newer call cancels an
 * older one. When the shop is enabled, products are fetched per fertilizer before scheme items are
 * built, because each item's availability flag reads that product map.
 */
package com.lanrotro.plantix.fertilizer_calculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.crop.CropFeature
import com.lanrotro.plantix.domain.crop.CropFeatureSelection
import com.lanrotro.plantix.domain.crop.usecase.GetCropFeatureCropSelectionUseCase
import com.lanrotro.plantix.domain.crop.usecase.GetCropPlotSizeUseCase
import com.lanrotro.plantix.domain.crop.usecase.SetCropPlotSizeUseCase
import com.lanrotro.plantix.domain.crop.usecase.SetSelectedCropFeatureCropUseCase
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.dukaan.usecase.GetProductsForNpkUseCase
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme
import com.lanrotro.plantix.domain.fertilizer.FertilizerNpkCombination
import com.lanrotro.plantix.domain.fertilizer.NpkCombination
import com.lanrotro.plantix.domain.fertilizer.usecase.GetFertilizerSchemesUseCase
import com.lanrotro.plantix.domain.fertilizer.usecase.GetNpkCombinationUseCase
import com.lanrotro.plantix.domain.fertilizer.usecase.SetSelectedNpkCombinationUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorCropSelectionItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorHintItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorInputItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorLoadingItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorSchemeItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCalculatorStateItem
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerCombinationItem
import com.lanrotro.plantix.fertilizer_calculator.ui.NpkCombinationState
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.unit_ui.UnitFormatUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FertilizerCalculatorViewModel @Inject constructor(
    private val getNpkCombination: GetNpkCombinationUseCase,
    private val getProducts: GetProductsForNpkUseCase,
    private val setSelectedNpkCombination: SetSelectedNpkCombinationUseCase,
    private val getFertilizerSchemes: GetFertilizerSchemesUseCase,
    private val setCropPlotSize: SetCropPlotSizeUseCase,
    private val getCropPlotSize: GetCropPlotSizeUseCase,
    private val getCropFeatureCropSelection: GetCropFeatureCropSelectionUseCase,
    private val setSelectedCropFeatureCrop: SetSelectedCropFeatureCropUseCase,
    private val localizedRes: LocalizedResourcesProvider,
    private val analyticsService: AnalyticsService,
    private val appSettings: AppSettings,
    userSettingsRepository: UserSettingsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Construction throws IllegalStateException with "No arguments set." if the saved state has no
     * calculator_arguments entry, so the screen must always be opened with them.
     */
    private val arguments = checkNotNull<FertilizerCalculatorArguments>(
        savedStateHandle["calculator_arguments"]
    ) { "No arguments set." }
    private var loadContentJob: Job? = null
    private var calculateJob: Job? = null
    /**
     * The lateinit fields below are first assigned inside coroutines. Any code that reads
     * currentCrop or currentAreaUnit before init's coroutine has run loadPlotSize gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var originPlotSizeUnit: AreaUnit
    private var originPlotSizeHa: Double? = null
    /**
     * This is cleared by setCrop so that reloading after a crop change does not jump to the
     * results. The two scheme loaders set it back to true when they finish, but the early returns
     * in loadLastSchemeCombinations skip that reset.
     */
    private var scrollToSchemesAfterLoad = true
    /**
     * This holds the second value of the getNpkCombination pair, while currentNpkCombination holds
     * the first. It is readable internally but can only be written here.
     */
    internal var originNpkCombination: NpkCombination = EMPTY_NPK
        private set
    internal var currentNpkCombination: NpkCombination = EMPTY_NPK
    private lateinit var currentCropSelection: CropFeatureSelection
    private lateinit var currentAreaUnit: AreaUnit
    /**
     * The plot size is kept in currentAreaUnit, not hectares, and is null until a stored size
     * exists or calculate sets one. Readers treat null as 0.0.
     */
    private var currentPlotSize: Double? = null
    private val currentSchemes = mutableListOf<FertilizationScheme>()
    private val cropSelectionState: MutableStateFlow<List<FertilizerCalculatorItem>> =
        MutableStateFlow(listOf())
    internal val cropSelection: LiveData<List<FertilizerCalculatorItem>> =
        cropSelectionState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Entries build up across loads and are never cleared, so a later fetch for the same
     * fertilizer id simply overwrites the earlier one.
     */
    private val _fertilizerProducts = mutableMapOf<String, List<DukaanProduct>>()
    internal val fertilizerProducts: Map<String, List<DukaanProduct>>
        get() = _fertilizerProducts
    /**
     * This is read once at construction and falls back to kilograms when no unit id is stored, so
     * a later change to the setting is not picked up by this instance.
     */
    private val userWeightUnit: WeightUnit = WeightUnit.byId(
        appSettings.getWeightUnitId(WeightUnit.Kilogram.id)
    )
    val currentCrop: Crop
        get() = currentCropSelection.selectedCrop
    /**
     * The size is converted to hectares, and tree crops are divided by 10. For example, a tree
     * plotArea of 5.0 yields 0.5, and a null plot size yields 0.0, which turns every computed
     * amount into zero.
     */
    val currentPlotSizeInHectare: Double
        get() {
            val plotArea = currentAreaUnit.to(AreaUnit.Hectare, currentPlotSize ?: 0.0)
            return if (currentCrop.isTree()) plotArea / 10 else plotArea
        }
    private val isIndiaCountry: Boolean = LanguageHelper.isCountryIndia(userSettingsRepository.country)
    val isGuntaEnabled: Boolean
        get() = isIndiaCountry
    /**
     * Shop products are offered only for India users who have shops nearby. The value is fixed at
     * construction, so it gates both loadProducts and isProductAvailable consistently.
     */
    private val isDukaanEnabled: Boolean = isIndiaCountry && appSettings.hasDukaanShopsNearby()
    private val inputItemsStateFlow: MutableStateFlow<Resource<List<FertilizerCalculatorItem>>> =
        MutableStateFlow(Loading())
    internal val inputItems: LiveData<Resource<List<FertilizerCalculatorItem>>> =
        inputItemsStateFlow.asLiveData(viewModelScope.coroutineContext)
    private val schemeItemsStateFlow = MutableStateFlow<List<FertilizerCalculatorItem>>(listOf())
    internal val schemeItems: LiveData<List<FertilizerCalculatorItem>> =
        schemeItemsStateFlow.asLiveData(viewModelScope.coroutineContext)
    private val scrollToResultStateFlow = MutableStateFlow<Boolean>(false)
    internal val scrollToResult: LiveData<Boolean> =
        scrollToResultStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * The crop selection must be resolved before analytics and loading run, because both read
     * currentCropSelection.
     */
    init {
        viewModelScope.launch {
            currentCropSelection = getInitialFeatureCropSelection()
            analyticsService.onCalculatorOpen(currentCropSelection.selectedCrop.key)
            loadCropsAndContent()
        }
    }

    /**
     * The choice is saved first and the selection is then read back, so the focus and non-focus
     * crop lists are refreshed for the new crop.
     */
    internal fun setCrop(crop: Crop) {
        viewModelScope.launch {
            scrollToSchemesAfterLoad = false
            setSelectedCropFeatureCrop(CropFeature.FERTILIZER_CALCULATOR, crop)
            currentCropSelection = getCropFeatureCropSelection(CropFeature.FERTILIZER_CALCULATOR)
            loadCropsAndContent()
        }
    }

    internal fun retryLoadContent() {
        loadContent()
    }

    /**
     * The plot size is saved in hectares, so loadInput can restore it later in whatever unit is
     * then active. An empty NPK combination or a non-positive size only refreshes the form. If
     * schemes are already loaded, only the amounts are recomputed, since they depend on the plot
     * size alone. Otherwise the schemes are fetched.
     */
    internal fun calculate(plotSize: Double, isUserCalculation: Boolean = true) {
        appSettings.setUserHasCalculatedFertilizer(true)
        // Cancelling the previous job means rapid repeated calculations leave only the latest one
        // running.
        calculateJob?.cancel()
        calculateJob = viewModelScope.launch {
            currentPlotSize = plotSize
            setCropPlotSize(currentCrop.key, currentAreaUnit.to(AreaUnit.Hectare, plotSize))
            if (currentNpkCombination.isEmpty() || plotSize <= 0.0) {
                updateInput(true)
            } else {
                if (currentSchemes.isNotEmpty()) {
                    updateSchemeCombinations()
                } else {
                    calculateNewSchemeCombinations()
                }
            }
            // Internal recalculations, such as the one from setAreaUnit, pass false so they are
            // not recorded as user calculations.
            if (isUserCalculation) {
                analyticsService.onCalculatorCalculate(
                    currentCrop.key, currentAreaUnit.to(AreaUnit.Hectare, plotSize)
                )
            }
        }
    }

    /**
     * The unit is saved and the form refreshed first, so the form shows the new unit. A
     * recalculation runs only when results are already shown, and it keeps the numeric plot size,
     * now read in the new unit.
     */
    internal fun setAreaUnit(areaUnit: AreaUnit) {
        viewModelScope.launch {
            currentAreaUnit = areaUnit
            appSettings.setAreaUnitId(currentAreaUnit.id)
            updateInput(true)
            val plotSize = currentPlotSize ?: 0.0
            if (currentSchemes.isNotEmpty() && plotSize > 0.0) {
                calculate(plotSize, false)
            }
        }
    }

    /**
     * This shares calculateJob with calculate, so whichever call comes last wins. An unchanged or
     * empty combination is ignored. A new one is saved for the crop, and schemes are fetched only
     * when a positive plot size exists.
     */
    internal fun setNpkCombination(newNpkCombination: NpkCombination) {
        calculateJob?.cancel()
        calculateJob = viewModelScope.launch {
            if (!isDifferentNpk(newNpkCombination) || newNpkCombination.isEmpty()) {
                return@launch
            }
            currentNpkCombination = newNpkCombination
            setSelectedNpkCombination(
                currentCrop.key,
                newNpkCombination.nitrogenValue,
                newNpkCombination.phosphorusValue,
                newNpkCombination.potassiumValue
            )
            val plotSize = currentPlotSize ?: 0.0
            if (plotSize > 0.0) {
                calculateNewSchemeCombinations()
            } else {
                updateInput(true)
            }
        }
    }

    /**
     * StateFlow drops an emit equal to its current value, so the flag must be reset to false here
     * before a later emit(true) can trigger another scroll.
     */
    internal fun onScrolledToResults() {
        viewModelScope.launch {
            scrollToResultStateFlow.emit(false)
        }
    }

    private suspend fun getInitialFeatureCropSelection() = getCropFeatureCropSelection(
        CropFeature.FERTILIZER_CALCULATOR, arguments.crop
    )

    /**
     * loadPlotSize must run before loadContent, because loadInput converts the stored hectare
     * value into currentAreaUnit.
     */
    private fun loadCropsAndContent() {
        viewModelScope.launch {
            loadPlotSize()
            cropSelectionState.emit(
                listOf(
                    FertilizerCalculatorCropSelectionItem(
                        crop = currentCropSelection.selectedCrop,
                        focusCrops = currentCropSelection.availableFocusCrops,
                        nonFocusCrops = currentCropSelection.availableNonFocusCrops,
                        isLoading = false
                    )
                )
            )
            loadContent()
        }
    }

    /**
     * Tree crops always use the Tree unit and ignore the saved setting. Other crops use the saved
     * unit, defaulting to acre. Outside India a saved Gunta is replaced by acre and written back,
     * so it does not come back next time. Any other id that byId cannot map makes the !! throw.
     */
    private fun loadPlotSize() {
        if (currentCrop.isTree()) {
            originPlotSizeUnit = AreaUnit.Tree
        } else {
            val areaUnitId = appSettings.getAreaUnitId(AreaUnit.Acre.id)
            originPlotSizeUnit = if (!isGuntaEnabled && areaUnitId == AreaUnit.Gunta.id) {
                appSettings.setAreaUnitId(AreaUnit.Acre.id)
                AreaUnit.Acre
            } else {
                AreaUnit.byId(areaUnitId)!!
            }
        }
        currentAreaUnit = originPlotSizeUnit
    }

    /**
     * Cancelling the previous load means that when crops change quickly, only the last crop's
     * input and schemes are published. The input must load before the schemes, because the scheme
     * step reads the NPK combination and plot size that loadInput sets.
     */
    private fun loadContent() {
        loadContentJob?.cancel()
        loadContentJob = viewModelScope.launch {
            loadInput()
            loadLastSchemeCombinations()
        }
    }

    /**
     * This restores results on screen entry without showing errors. A missing input, a failed
     * request or an empty result all show NO_CALCULATION, and none of these trigger a scroll.
     */
    private suspend fun loadLastSchemeCombinations() {
        currentSchemes.clear()
        val plotSize = currentPlotSize ?: 0.0
        // Either the combination is empty or the plot size is null or zero, so there is nothing to
        // calculate yet.
        if (currentNpkCombination.isEmpty() || plotSize <= 0.0) {
            updateInput(true)
            schemeItemsStateFlow.emit(
                listOf(
                    FertilizerCalculatorStateItem(
                        calculatorState = FertilizerCalculatorStateItem.CalculatorState.NO_CALCULATION
                    )
                )
            )
            return
        } else {
            schemeItemsStateFlow.emit(listOf(FertilizerCalculatorLoadingItem))
            updateInput(false)
            val fertilizerSchemes = getFertilizerSchemes(currentCrop.key, currentNpkCombination)
            // The use case is expected to return only Success or Failure here, and Loading is
            // treated as a programming error that throws.
            when (fertilizerSchemes) {
                is Loading -> error("Loading not expected here.")
                is Failure -> {
                    updateInput(true)
                    schemeItemsStateFlow.emit(
                        listOf(
                            FertilizerCalculatorStateItem(
                                calculatorState = FertilizerCalculatorStateItem.CalculatorState.NO_CALCULATION
                            )
                        )
                    )
                    return
                }

                is Success -> {
                    val schemes = fertilizerSchemes.data
                    if (schemes.isEmpty()) {
                        schemeItemsStateFlow.emit(
                            listOf(
                                FertilizerCalculatorStateItem(
                                    calculatorState = FertilizerCalculatorStateItem.CalculatorState.NO_CALCULATION
                                )
                            )
                        )
                    } else {
                        // Products must be in _fertilizerProducts before createCombinationSchemes
                        // reads them to set isProductAvailable.
                        loadProducts(schemes)
                        currentSchemes.addAll(schemes)
                        schemeItemsStateFlow.emit(createCombinationSchemes(schemes))
                        if (scrollToSchemesAfterLoad) {
                            scrollToResultStateFlow.emit(true)
                        }
                    }
                }
            }
        }
        scrollToSchemesAfterLoad = true
        updateInput(true)
    }

    /**
     * Unlike loadLastSchemeCombinations, this reports problems to the user. A FATAL failure
     * becomes a failed-calculation state, RETRY becomes a retry state, and an empty scheme list is
     * shown as invalid NPK input, with the form's NPK marked INVALID. Every error path scrolls to
     * the result area.
     */
    private suspend fun calculateNewSchemeCombinations() {
        currentSchemes.clear()
        schemeItemsStateFlow.emit(listOf(FertilizerCalculatorLoadingItem))
        // The loaders pass false while a scheme request is in flight and true once it settles.
        updateInput(false)
        val fertilizerSchemes = getFertilizerSchemes(currentCrop.key, currentNpkCombination)
        when (fertilizerSchemes) {
            is Loading -> error("Loading not expected here.")
            is Failure -> {
                updateInput(true)
                schemeItemsStateFlow.emit(
                    listOf(
                        when (fertilizerSchemes.failureType) {
                            FailureType.FATAL -> FertilizerCalculatorStateItem(
                                calculatorState = FertilizerCalculatorStateItem.CalculatorState.ERROR_FAILED_CALCULATION
                            )

                            FailureType.RETRY -> FertilizerCalculatorStateItem(
                                calculatorState = FertilizerCalculatorStateItem.CalculatorState.ERROR_RETRY_CALCULATION
                            )
                        }
                    )
                )
                scrollToResultStateFlow.emit(true)
            }

            is Success -> {
                val schemes = fertilizerSchemes.data
                if (schemes.isNotEmpty()) {
                    loadProducts(schemes)
                    currentSchemes.addAll(schemes)
                    schemeItemsStateFlow.emit(createCombinationSchemes(schemes))
                    if (scrollToSchemesAfterLoad) {
                        scrollToResultStateFlow.emit(true)
                    }
                    updateInput(true)
                } else {
                    schemeItemsStateFlow.emit(
                        listOf(
                            FertilizerCalculatorStateItem(
                                calculatorState = FertilizerCalculatorStateItem.CalculatorState.ERROR_INVALID_NPK_INPUT
                            )
                        )
                    )
                    scrollToResultStateFlow.emit(true)
                    updateInput(true, NpkCombinationState.INVALID)
                }
            }
        }
        scrollToSchemesAfterLoad = true
    }

    /**
     * Fertilizer ids are collected from every scheme's seasonalInput and duplicates are dropped.
     * For example, schemes using ids x, y and x, z lead to three requests. The requests run
     * concurrently, and awaitAll returns only after every one has stored its list.
     */
    private suspend fun loadProducts(schemes: List<FertilizationScheme>) {
        if (isDukaanEnabled) {
            val fertilizerIds = schemes.flatMap { scheme ->
                scheme.seasonalInput
            }.map { fertilizer ->
                fertilizer.fertilizerId
            }.distinct()
            coroutineScope {
                fertilizerIds.map { fertilizerId ->
                    async {
                        _fertilizerProducts[fertilizerId] = loadProductsByFertilizer(fertilizerId)
                    }
                }.awaitAll()
            }
        }
    }

    /**
     * An id with no known NPK combination, or a failed product request, yields an empty list, so
     * the fertilizer counts as having no products.
     */
    private suspend fun loadProductsByFertilizer(fertilizerId: String): List<DukaanProduct> {
        val npkCombination = FertilizerNpkCombination.findNpkCombination(fertilizerId)
        npkCombination?.let { combination ->
            val products = getProducts(
                combination.nitrogenValue,
                combination.phosphorusValue,
                combination.potassiumValue
            )
            when (products) {
                is Loading -> error("Loading not expected here.")
                is Failure -> {}
                is Success -> {
                    return products.data
                }
            }
        }
        return listOf()
    }

    /**
     * Loading is published first so the form shows progress. The plot size is stored in hectares
     * and converted into the active unit, and the NPK state is EMPTY or VALID depending on whether
     * a combination is stored.
     */
    private suspend fun loadInput() {
        inputItemsStateFlow.emit(Loading())
        // The result is nullable. A null carries through to currentPlotSize, which later counts as
        // 0.0.
        originPlotSizeHa = getCropPlotSize(currentCrop.key)
        currentPlotSize = originPlotSizeHa?.let {
            AreaUnit.Hectare.to(currentAreaUnit, it)
        }
        val npkResult = getNpkCombination(currentCrop)
        originNpkCombination = npkResult.second
        currentNpkCombination = npkResult.first
        delay(400)
        val inputItem = listOf(
            FertilizerCalculatorInputItem(
                npkCombination = currentNpkCombination,
                npkState = if (currentNpkCombination.isEmpty()) {
                    NpkCombinationState.EMPTY
                } else {
                    NpkCombinationState.VALID
                },
                plotSizeUnit = currentAreaUnit,
                isGuntaAvailable = isGuntaEnabled,
                originPlotSize = currentPlotSize
            )
        )
        inputItemsStateFlow.emit(Success(inputItem))
        // The crop selection is flagged as no longer loading here, once the input has loaded.
        val loadingCropSelectionState = cropSelectionState.value.map { item ->
            when (item) {
                is FertilizerCalculatorCropSelectionItem -> {
                    item.copy(isLoading = false)
                }

                else -> item
            }
        }
        cropSelectionState.emit(loadingCropSelectionState)
    }

    /**
     * This only rewrites the input items when they have already loaded as Success. While Loading
     * it does nothing, so calls made before loadInput finishes have no effect. An explicit
     * npkCombinationState overrides the EMPTY or VALID state derived from currentNpkCombination.
     */
    private suspend fun updateInput(
        isCalculating: Boolean,
        npkCombinationState: NpkCombinationState? = null
    ) {
        val inputItemsResource = inputItemsStateFlow.value
        if (inputItemsResource is Success) {
            val newItems = inputItemsResource.data.map { item ->
                when (item) {
                    is FertilizerCalculatorInputItem -> {
                        item.copy(
                            npkCombination = currentNpkCombination,
                            npkState = npkCombinationState
                                ?: if (currentNpkCombination.isEmpty()) {
                                    NpkCombinationState.EMPTY
                                } else {
                                    NpkCombinationState.VALID
                                },
                            plotSizeUnit = currentAreaUnit,
                            originPlotSize = currentPlotSize,
                            isCalculating = isCalculating
                        )
                    }

                    else -> item
                }
            }
            inputItemsStateFlow.emit(Success(newItems))
        }
    }

    /**
     * The list always starts with a header hint chosen by crop type, followed by one scheme item
     * per scheme. A scheme is marked as having products when the shop is enabled and at least one
     * of its fertilizers has a non-empty product list.
     */
    private fun createCombinationSchemes(schemes: List<FertilizationScheme>): List<FertilizerCalculatorItem> {
        val items = schemes.map { scheme ->
            val fertilizerCombinations = calculateFertilizerCombinations(
                scheme = scheme
            )
            FertilizerCalculatorSchemeItem(
                schemeId = scheme.id,
                fertilizerCombinations = fertilizerCombinations,
                isProductAvailable = isDukaanEnabled && scheme.seasonalInput.any {
                    !_fertilizerProducts[it.fertilizerId].isNullOrEmpty()
                }
            )
        }
        val headerText = if (currentCrop.isTree()) {
            R.string.npk_calculator_result_header_tree
        } else {
            R.string.npk_calculator_result_header_area
        }
        return listOf(FertilizerCalculatorHintItem(headerText)) + items
    }

    /**
     * Each fertilizer gets its amount twice, as formatted weight and as bag count, and the items
     * are returned in the natural ordering of FertilizerCombinationItem.
     */
    private fun calculateFertilizerCombinations(
        scheme: FertilizationScheme
    ): List<FertilizerCombinationItem> {
        val fertilizerCombinations = scheme.seasonalInput.map { fertilizer ->
            FertilizerCombinationItem(
                fertilizerName = fertilizer.fertilizerName,
                amountByWeightUnit = getAmountInWeightUnit(fertilizer.amount),
                amountByBagUnit = getAmountInBagUnit(fertilizer.amount),
                isExpanded = false
            )
        }
        return fertilizerCombinations.sorted()
    }

    /**
     * This reuses the cached schemes without a new request and only reformats the amounts against
     * the current plot size.
     */
    private suspend fun updateSchemeCombinations() {
        schemeItemsStateFlow.emit(createCombinationSchemes(currentSchemes))
    }

    /**
     * The amount is treated as bags per hectare and scaled by the plot. Totals at or below 0.15
     * bags return an empty string. For example, 0.5 on 0.2 ha gives 0.1, which shows nothing,
     * while 0.5 on 1 ha gives 0.5, which is formatted without a unit name.
     */
    private fun getAmountInBagUnit(amount: Double): CharSequence {
        val totalAmountInBags = amount * currentPlotSizeInHectare
        return if (totalAmountInBags > 0.15) {
            UnitFormatUtils.format(
                unit = WeightUnit.Bag,
                value = totalAmountInBags,
                format = localizedRes.localizedResources,
                withUnitName = false
            )
        } else {
            ""
        }
    }

    /**
     * The per-hectare bag amount is converted to kilograms, scaled by the plot area, then
     * converted into the user's weight unit, which is formatted with its unit name.
     */
    private fun getAmountInWeightUnit(amount: Double): CharSequence {
        val totalAmountInKg = WeightUnit.Bag.to(
            WeightUnit.Kilogram,
            amount
        ) * currentPlotSizeInHectare
        return UnitFormatUtils.format(
            unit = userWeightUnit,
            value = WeightUnit.Kilogram.to(userWeightUnit, totalAmountInKg),
            withUnitName = true,
            format = localizedRes.localizedResources
        )
    }

    /**
     * The check compares the three nutrient values rather than object identity, so an equal
     * combination from another source counts as unchanged.
     */
    private fun isDifferentNpk(newNpkCombination: NpkCombination): Boolean {
        return currentNpkCombination.nitrogenValue != newNpkCombination.nitrogenValue
                || currentNpkCombination.phosphorusValue != newNpkCombination.phosphorusValue
                || currentNpkCombination.potassiumValue != newNpkCombination.potassiumValue
    }

    companion object {
        /**
         * This is a combination with all three values at zero, used as the starting value until
         * loadInput sets the stored ones.
         */
        private val EMPTY_NPK = object : NpkCombination {
            override val nitrogenValue: Int = 0
            override val phosphorusValue: Int = 0
            override val potassiumValue: Int = 0
        }
    }
}
