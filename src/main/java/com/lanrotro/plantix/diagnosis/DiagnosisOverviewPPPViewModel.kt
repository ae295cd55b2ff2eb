/*
 * Drives the plant-protection-product part of a diagnosis overview screen and publishes the result
 * as a list of UI items through applicationInstructionsItems. It waits for the bound overview
 * state, finds the product already selected for the diagnosis image or takes a new one from the
 * product search dialog, loads the curative treatment for that crop, pathogen and product, and
 * builds head, calculator, application-method and weather items from it. The product state has to
 * be bound through bindProductUiState before a selection, a treatment load or the search sections
 * are used, because productsUiState is a lateinit property. The overview state sits in a nullable
 * StateFlow, so coroutines that start before it is bound suspend until it arrives. A dosage
 * calculation rewrites only the calculator items in the current list, and the day's spray-time
 * span is fetched once and then cached.
 */
package com.lanrotro.plantix.diagnosis

import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.diagnosis.model.DiagnosisOverviewItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPApplicationInstructionsHeadItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPApplicationMethodItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPCalculatorItem
import com.lanrotro.plantix.diagnosis.model.ppp_calculation.DiagnosisOverviewPPPWeatherInstructionItem
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.usecase.GetSelectedDiagnosisProductUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.SetSelectedDiagnosisProductUseCase
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.plant_protection.usecase.GetTreatmentUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.domain.weather.usecase.GetWeatherUseCase
import com.lanrotro.plantix.dukaan_ui.DialogSearchSectionType
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchItem
import com.lanrotro.plantix.dukaan_ui.ProductDialogSearchRecommendationSection
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorView
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageOutput
import com.lanrotro.plantix.plant_protection_product_ui.PPPInstructionsTextFactory
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.pesticides.ui.allowsPump
import com.lanrotro.plantix.pesticides.ui.dependsOnStableWeather
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import com.lanrotro.plantix.weather_ui.DaySprayTimeSpan
import com.lanrotro.plantix.weather_ui.util.DaySprayTimeSpanHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt-injected. userSettingsRepository and localizedResourcesProvider are only read while the
 * fields below are initialised, so they are not kept as properties.
 */
@HiltViewModel
internal class DiagnosisOverviewPPPViewModel @Inject constructor(
    private val getTreatmentUseCase: GetTreatmentUseCase,
    private val getSelectedDiagnosisProduct: GetSelectedDiagnosisProductUseCase,
    private val setSelectedDiagnosisProduct: SetSelectedDiagnosisProductUseCase,
    private val appSettings: AppSettings,
    private val analyticsService: AnalyticsService,
    private val getWeather: GetWeatherUseCase,
    private val locationStorage: LocationStorage,
    userSettingsRepository: UserSettingsRepository,
    localizedResourcesProvider: LocalizedResourcesProvider,
) : ViewModel() {

    /**
     * Stays null until bindOverviewUiState runs. Every coroutine that needs the image id or the
     * step number waits on filterNotNull().first(), so it suspends until the first bind.
     */
    private val overviewUiStateFlow = MutableStateFlow<DiagnosisOverviewUiState?>(null)
    /**
     * Computed once at construction from the country stored at that moment. createCalculatorItem
     * uses it to decide whether the Gunta area unit may stay selected.
     */
    val isUserCountryIndia = LanguageHelper.isCountryIndia(userSettingsRepository.country)
    private val resources = localizedResourcesProvider.localizedResources
    private val instructionsTextFactory = PPPInstructionsTextFactory(resources)
    /**
     * Handle to the latest treatment-load coroutine. loadTreatment cancels it first, so a slow
     * earlier load cannot emit over the result for a newer selection.
     */
    private var loadTreatmentJob: Job? = null
    /**
     * Items the screen renders. The list starts empty and is replaced as a whole on every emit.
     */
    private val applicationInstructionsItemsState = MutableStateFlow<List<DiagnosisOverviewItem>>(emptyList())
    val applicationInstructionsItems: LiveData<List<DiagnosisOverviewItem>> =
        applicationInstructionsItemsState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Assigned only when the bound state is DukaanProducts. Reading it before that throws
     * UninitializedPropertyAccessException, and crop, pathogen and disease advices are all read
     * from it.
     */
    private lateinit var productsUiState: ProductsUiState.DukaanProducts
    /**
     * Set by showProductSelection or setSelectedProduct before they call loadTreatment, which
     * reads it inside its coroutine.
     */
    private lateinit var selectedProduct: ProductDialogSearchItem
    /**
     * Insertion-ordered. Adding an item that is equal to one already present does not move it, so
     * the order reflects each product's first selection.
     */
    private val recentSelectedProducts = LinkedHashSet<ProductDialogSearchItem>()
    /**
     * Cache for getDaySprayTimeSpan. A null value means the span is not loaded or nothing was
     * found, and either case triggers a new lookup on the next call.
     */
    private var weatherSprayTime: DaySprayTimeSpan? = null

    /**
     * Rebuilt on every read, so it reflects the current recent selections.
     */
    val productSearchSections: List<ProductDialogSearchRecommendationSection>
        get() = createProductsSearchSections()

    /**
     * Throws IllegalStateException when the selected product has no plant protection product id.
     * onCalculate reads this property.
     */
    val selectedPlantProtectionProductId: String
        get() = selectedProduct.plantProtectionProductId
            ?: error("No plant protection product id set in selection.")

    /**
     * A StateFlow does not notify collectors again when the new value equals the current one.
     */
    fun bindOverviewUiState(overviewUiState: DiagnosisOverviewUiState) {
        viewModelScope.launch {
            overviewUiStateFlow.emit(overviewUiState)
        }
    }

    /**
     * Any other ProductsUiState subtype returns without assigning, so the previous value stays in
     * place. If there was none, the property stays uninitialised.
     */
    fun bindProductUiState(productsUiState: ProductsUiState) {
        viewModelScope.launch {
            this@DiagnosisOverviewPPPViewModel.productsUiState = productsUiState as? ProductsUiState.DukaanProducts
                ?: return@launch
        }
    }

    /**
     * Returns the cached span if there is one. Otherwise it reads the stored location and returns
     * null without caching when there is none. It then waits for the first weather result that is
     * not Loading and maps a Failure to null. The spray-time helper is applied to the Success
     * data, and its result is stored in the cache.
     */
    suspend fun getDaySprayTimeSpan(): DaySprayTimeSpan? {
        return weatherSprayTime ?: run {
            val location = locationStorage.location
                ?: return null
            // Suspends until the weather flow emits a Success or a Failure. The filter is the
            // reason the Loading branch below is not expected.
            val weatherData = getWeather(location).filterNot { it is Loading }.first()

            val weather = when (weatherData) {
                is Failure -> null
                is Success -> weatherData.data
                is Loading -> throw IllegalStateException("Loading not expected here.")
            }

            // Only a successful weather result reaches the helper and the cache assignment.
            weather?.let {
                DaySprayTimeSpanHelper.getSprayTimeRecommendationSpanForDay(it.sprayTimes)
                    .also {
                        weatherSprayTime = it
                    }
            }
        }
    }

    /**
     * If a product is stored for this diagnosis image, it is converted into a search item,
     * recorded as recent and its treatment is loaded. Otherwise only the head item and a bare
     * calculator item carrying crop and pathogen are shown, which still requires the product state
     * to be bound.
     */
    fun showProductSelection() {
        viewModelScope.launch {
            val overviewUiState = overviewUiStateFlow.filterNotNull().first()
            val selectedProduct = getSelectedDiagnosisProduct(overviewUiState.diagnosisImage.imageId)
            if (selectedProduct != null) {
                this@DiagnosisOverviewPPPViewModel.selectedProduct = ProductDialogSearchItem(
                    productId = selectedProduct.id,
                    productCompany = selectedProduct.companyName,
                    productThumbnailUri = selectedProduct.imageThumbnailUrl?.toUri(),
                    productName = selectedProduct.name,
                    productCategory = selectedProduct.category,
                    productCompoundName = selectedProduct.compoundName,
                    plantProtectionProductId = selectedProduct.plantProtectionProductId
                )
                recentSelectedProducts.add(this@DiagnosisOverviewPPPViewModel.selectedProduct)
                loadTreatment()
            } else {
                // In this case no treatment state or content is passed, so the calculator item
                // gets whatever defaults its constructor defines.
                applicationInstructionsItemsState.emit(
                    listOf(
                        DiagnosisOverviewPPPApplicationInstructionsHeadItem(
                            stepNumber = overviewUiState.pppCalculatorStepNumber
                        ),
                        DiagnosisOverviewPPPCalculatorItem(
                            crop = productsUiState.crop,
                            pathogenId = productsUiState.pathogen.id
                        )
                    )
                )
            }
        }
    }

    /**
     * The order matters. The selection is assigned before loadTreatment, whose coroutine reads it,
     * and the id is persisted per diagnosis image so that showProductSelection can restore it
     * later.
     */
    fun setSelectedProduct(selectedProduct: ProductDialogSearchItem, type: DialogSearchSectionType?) {
        this.selectedProduct = selectedProduct
        trackSearchSelection(selectedProduct, type)
        recentSelectedProducts.add(selectedProduct)
        loadTreatment()
        storeSelectedProduct(selectedProduct.productId)
    }

    /**
     * Waits for the overview state because the stored selection is keyed by the diagnosis image
     * id.
     */
    private fun storeSelectedProduct(productId: String) {
        viewModelScope.launch {
            val overviewUiState = overviewUiStateFlow.filterNotNull().first()
            setSelectedDiagnosisProduct(overviewUiState.diagnosisImage.imageId, productId)
        }
    }

    /**
     * loadTreatment cancels any load still running, so repeated retries leave only the newest load
     * active.
     */
    fun retryLoadApplicationInstructions() {
        viewModelScope.launch { loadTreatment() }
    }

    /**
     * Records the calculation, runs the dosage calculator for the given treatment and inputs, and
     * builds the styled dosage, frequency, pre-harvest and total-amount texts. These are then
     * written into the calculator item of the current list. If the selected product has no plant
     * protection product id, selectedPlantProtectionProductId throws inside this coroutine before
     * any calculation.
     */
    fun onCalculate(
        calculatorInputParams: ProductDosageInputParams,
        treatment: Treatment
    ) {
        viewModelScope.launch {
            trackCalculation(calculatorInputParams, selectedPlantProtectionProductId)
            val dosageResult: ProductDosageOutput = ProductDosageCalculator.calculate(treatment, calculatorInputParams)
            val dosageText = instructionsTextFactory.createStyledDosageText(dosageResult)
            val frequencyText = instructionsTextFactory.createStyledApplicationFrequencyText(treatment = treatment)
            val preHarvestText = instructionsTextFactory.createStyledPreHarvestText(treatment = treatment)
            val totalDosageAmountText = instructionsTextFactory.createStyledTotalDosageAmountText(
                treatment = treatment,
                dosageResult = dosageResult
            )
            // Only calculator items are copied, with hasUserInput set to true and the new input
            // params. For example, in the list [head, calculator, method] only the second item
            // changes. A calculator item with a null treatmentInput keeps it null through the safe
            // call, but it still receives the four texts.
            applicationInstructionsItemsState.emit(applicationInstructionsItemsState.value.map { uiItem ->
                if (uiItem is DiagnosisOverviewPPPCalculatorItem) {
                    uiItem.copy(
                        content = uiItem.content.copy(
                            treatmentInput = uiItem.content.treatmentInput?.copy(
                                hasUserInput = true,
                                inputParams = calculatorInputParams
                            ),
                            dosageText = dosageText,
                            applicationFrequencyText = frequencyText,
                            preHarvestText = preHarvestText,
                            totalDosageAmountText = totalDosageAmountText,
                        )
                    )
                } else {
                    uiItem
                }
            })
        }
    }

    /**
     * Converts each disease advice into a search item and places recent selections first, newest
     * first. Recommended items skip anything equal to a recent item. For example, if the recent
     * set is {A, B} with A added first and the advices are [A, C], the result is a recent section
     * [B, A] and a recommendation section [C].
     */
    private fun createProductsSearchSections(): List<ProductDialogSearchRecommendationSection> {
        val productSearchItems = productsUiState.diseaseAdvices.map { advice ->
            ProductDialogSearchItem(
                productId = advice.product.id,
                productCompany = advice.product.companyName,
                productThumbnailUri = advice.product.imageThumbnailUrl?.toUri(),
                productName = advice.product.name,
                productCategory = advice.product.category,
                productCompoundName = advice.product.compoundName,
                plantProtectionProductId = advice.plantProtectionProduct.id
            )
        }
        val recentProducts = recentSelectedProducts.toList().reversed()
        val recommendedProducts = productSearchItems.filterNot { it in recentProducts }

        return buildList {
            // The recent section is left out while nothing has been selected, but the
            // recommendation section is always added, even when it is empty.
            if (recentProducts.isNotEmpty()) {
                add(
                    ProductDialogSearchRecommendationSection(
                        label = resources.getString(R.string.search_recent),
                        products = recentProducts,
                        sectionType = DialogSearchSectionType.RecommendationSection(
                            PRODUCT_SEARCH_SECTION_RECENT
                        )
                    )
                )
            }
            add(
                ProductDialogSearchRecommendationSection(
                    label = resources.getString(R.string.pathogen_recommendations),
                    products = recommendedProducts,
                    sectionType = DialogSearchSectionType.RecommendationSection(
                        PRODUCT_SEARCH_SECTION_RECOMMENDATION
                    )
                )
            )
        }
    }

    /**
     * Each call cancels the previous load and waits for the overview state. A missing plant
     * protection product id gives NotSuitable at once. Otherwise it emits Loading and starts the
     * weather lookup, then requests curative treatments. A Failure is turned into LoadError, and a
     * Success shows the first treatment, or NotSuitable if the list is empty.
     */
    private fun loadTreatment() {
        loadTreatmentJob?.cancel()
        loadTreatmentJob = viewModelScope.launch {
            val overviewUiState = overviewUiStateFlow.filterNotNull().first()
            val plantProtectionProductId = selectedProduct.plantProtectionProductId
            if (plantProtectionProductId == null) {
                // No product available for treatment
                applicationInstructionsItemsState.emit(
                    createApplicationInstructionsItems(
                        stepNumber = overviewUiState.pppCalculatorStepNumber,
                        treatment = null,
                        treatmentState = PPPDosageCalculatorView.TreatmentState.NotSuitable(
                            pathogenName = productsUiState.pathogen.name
                        ),
                        weatherSprayTimeSpan = null
                    )
                )
                return@launch
            }

            // Show loading state
            applicationInstructionsItemsState.emit(
                createApplicationInstructionsItems(
                    stepNumber = overviewUiState.pppCalculatorStepNumber,
                    treatment = null,
                    treatmentState = PPPDosageCalculatorView.TreatmentState.Loading,
                    weatherSprayTimeSpan = null
                )
            )

            // Request weather concurrently
            val weatherDeferred = async { getDaySprayTimeSpan() }

            val treatmentResult: Resource<List<Treatment>> = getTreatmentUseCase(
                cropId = productsUiState.crop,
                pathogenId = productsUiState.pathogen.id,
                plantProtectionProductId = plantProtectionProductId,
                controlMethod = ControlMethod.CURATIVE
            )

            // The treatment use case is expected to return a final result here. A Loading value
            // ends this coroutine with an IllegalStateException.
            if (treatmentResult is Loading) {
                throw IllegalStateException("Loading not expected here.")
            }


            if (treatmentResult is Failure) {
                // Failed to get treatment
                applicationInstructionsItemsState.emit(
                    createApplicationInstructionsItems(
                        stepNumber = overviewUiState.pppCalculatorStepNumber,
                        treatment = null,
                        treatmentState = PPPDosageCalculatorView.TreatmentState.LoadError(
                            treatmentResult.failureType
                        ),
                        weatherSprayTimeSpan = null
                    )
                )
                return@launch
            }


            // Can not fail here
            treatmentResult as Success
            // Only the first treatment returned is used. An empty list leads to the NotSuitable
            // state below.
            val treatment = treatmentResult.data.firstOrNull()

            val treatmentState = if (treatment != null) {
                PPPDosageCalculatorView.TreatmentState.Suitable
            } else {
                PPPDosageCalculatorView.TreatmentState.NotSuitable(pathogenName = productsUiState.pathogen.name)
            }

            // Treatment loaded
            applicationInstructionsItemsState.emit(
                createApplicationInstructionsItems(
                    stepNumber = overviewUiState.pppCalculatorStepNumber,
                    treatment = treatment,
                    treatmentState = treatmentState,
                    weatherSprayTimeSpan = weatherDeferred.await()
                )
            )
            // Analytics fires only for a suitable treatment, after its items have been emitted.
            if (treatmentState is PPPDosageCalculatorView.TreatmentState.Suitable) {
                analyticsService.onPesticideDiscoverCalculator(
                    ppProductId = plantProtectionProductId,
                    cropId = productsUiState.crop.key,
                    pathogenId = productsUiState.pathogen.id
                )
            }
        }
    }

    /**
     * The items come in a fixed order: head, calculator, then the application-method item when the
     * treatment has a method, and the weather item only when that method depends on stable
     * weather. For example, a null treatment gives exactly two items. The weather item may receive
     * a null span.
     */
    private fun createApplicationInstructionsItems(
        treatment: Treatment?,
        stepNumber: Int,
        treatmentState: PPPDosageCalculatorView.TreatmentState,
        weatherSprayTimeSpan: DaySprayTimeSpan?,
    ): List<DiagnosisOverviewItem> = mutableListOf<DiagnosisOverviewItem>().apply {
        add(DiagnosisOverviewPPPApplicationInstructionsHeadItem(stepNumber = stepNumber))
        add(createCalculatorItem(treatment, treatmentState))
        treatment?.applicationMethod?.let { applicationMethod ->
            add(DiagnosisOverviewPPPApplicationMethodItem(applicationMethod))
            if (applicationMethod.dependsOnStableWeather()) {
                add(DiagnosisOverviewPPPWeatherInstructionItem(weatherSprayTimeSpan))
            }
        }
    }

    /**
     * Reads the saved area unit, defaulting to the Acre id, and the saved weight unit, defaulting
     * to Kilogram. It builds a treatment input only when a treatment exists, and always wraps the
     * current selection, crop, pathogen and state into one calculator item.
     */
    private fun createCalculatorItem(
        treatment: Treatment?,
        treatmentState: PPPDosageCalculatorView.TreatmentState
    ): DiagnosisOverviewPPPCalculatorItem {
        val store = appSettings
        var savedAreaUnit = AreaUnit.byId(
            store.getAreaUnitId(AreaUnit.Acre.id)
        )
        // A Gunta setting is replaced by Acre for users outside India.
        if (!isUserCountryIndia && savedAreaUnit == AreaUnit.Gunta) {
            // Gunta is only offered to users in India.
            savedAreaUnit = AreaUnit.Acre
            // Writing Acre back makes the correction persist beyond this item, so later reads get
            // Acre directly.
            store.setAreaUnitId(AreaUnit.Acre.id)
        }
        val savedWeightUnit =
            WeightUnit.byId(store.getWeightUnitId(WeightUnit.Kilogram.id))

        var treatmentInput: PPPDosageCalculatorContent.TreatmentInput? = null
        if (treatment != null) {
            // hasUserInput starts false, and onCalculate sets it to true once the user calculates.
            // The stored pump size defaults to 0 when nothing is saved.
            treatmentInput = PPPDosageCalculatorContent.TreatmentInput(
                treatment = treatment,
                hasUserInput = false,
                inputParams = ProductDosageInputParams.create(
                    treatment = treatment,
                    defaultInput = -1.0,
                    defaultAreaUnit = savedAreaUnit,
                    defaultSeedWeightUnit = savedWeightUnit,
                    pumpSize = takePumpSizeIfNeeded(store.getPumpSizeLiter(0), treatment)
                ),
                crop = productsUiState.crop,
                pathogenId = productsUiState.pathogen.id
            )
        }
        return DiagnosisOverviewPPPCalculatorItem(
            content = PPPDosageCalculatorContent(
                treatmentInput = treatmentInput
            ),
            dukaanProduct = selectedProduct,
            crop = productsUiState.crop,
            pathogenId = productsUiState.pathogen.id,
            treatmentState = treatmentState
        )
    }

    /**
     * Returns the saved pump size only when the application method allows a pump and
     * getFlooredAverage of the dilution bounds is above 0. When the method allows a pump but that
     * average is 0 or below, it logs an error and returns null. A method without pump support
     * returns null silently.
     */
    private fun takePumpSizeIfNeeded(
        pumpSizeLiter: Int,
        treatment: Treatment
    ): Int? {
        return if (treatment.applicationMethod.allowsPump()) {
            if (ProductDosageCalculator.getFlooredAverage(
                    treatment.dilutionMin,
                    treatment.dilutionMax
                ) > 0
            ) {
                // Only take a pump size if the average dilution is > 0.
                pumpSizeLiter
            } else {
                Timber.e(
                    IllegalArgumentException(
                        "Can't use pump size for treatment with avg dilution <= 0. [" +
                                "treatment id: ${treatment.id}, " +
                                "applicationMethod: ${treatment.applicationMethod}, " +
                                "dilutionMin: ${treatment.dilutionMin}, " +
                                "dilutionMax: ${treatment.dilutionMax}" +
                                "]"
                    )
                )
                null
            }
        } else {
            null
        }
    }

    /**
     * Sends one calculation event per input type. The option string is built from the unit: for
     * example, an AreaInputParams with area unit id "x" is sent as "area_x". Dilution input always
     * reports the liter volume id, and seed-weight input sends no pump size.
     */
    private fun trackCalculation(inputParams: ProductDosageInputParams, selectedProductId: String) {
        when (inputParams) {
            is AreaInputParams -> analyticsService.onPesticideCalculateCalculator(
                plantProtectionProductId = selectedProductId,
                calculationInput = inputParams.areaInput,
                calculatorOption = "area_${inputParams.areaUnit.id}",
                pumpSize = inputParams.pumpSize
            )

            is DilutionInputParams -> analyticsService.onPesticideCalculateCalculator(
                plantProtectionProductId = selectedProductId,
                calculationInput = inputParams.dilutionInput,
                calculatorOption = "volume_${VolumeUnit.LITER.id}",
                pumpSize = inputParams.pumpSize
            )

            is SeedWeightInputParams -> analyticsService.onPesticideCalculateCalculator(
                plantProtectionProductId = selectedProductId,
                calculationInput = inputParams.seedWeightInput,
                calculatorOption = "weight_${inputParams.seedWeightUnit.id}",
                pumpSize = null
            )
        }
    }

    /**
     * A null section type is logged and no event is sent. Otherwise the product is turned into an
     * e-commerce item, and the event is chosen from the section. The recent and recommendation ids
     * get their own events, any other recommendation id is only logged, and search results have a
     * separate event.
     */
    private fun trackSearchSelection(item: ProductDialogSearchItem, sectionType: DialogSearchSectionType?) {
        if (sectionType == null) {
            Timber.e(NullPointerException("Product dialog section type is null."))
            return
        }
        val productEcomItem = with(item) {
            AnalyticsService.ECommerceItem(
                id = productId,
                name = productName,
                brand = productCompany,
                category = productCategory.key
            )
        }
        when (sectionType) {
            is DialogSearchSectionType.RecommendationSection -> when (sectionType.sectionId) {
                PRODUCT_SEARCH_SECTION_RECENT -> {
                    analyticsService.onDukaanSelectSearchRecentDiagnosisProduct(productEcomItem)
                }

                PRODUCT_SEARCH_SECTION_RECOMMENDATION -> {
                    analyticsService.onDukaanSelectSearchRecommendationDiagnosisProduct(
                        productEcomItem
                    )
                }

                else -> {
                    Timber.e(
                        IllegalArgumentException(
                            "Unknown product search dialog section: ${sectionType.sectionId}"
                        )
                    )
                }
            }

            DialogSearchSectionType.SearchResult -> {
                analyticsService.onDukaanSelectSearchResultDiagnosisProduct(productEcomItem)
            }
        }
    }

    /**
     * These ids are placed into the RecommendationSection section types by
     * createProductsSearchSections and compared again in trackSearchSelection, so both places must
     * use the same constants.
     */
    companion object {
        private const val PRODUCT_SEARCH_SECTION_RECENT = "PRODUCT_SEARCH_SECTION_RECENT"
        private const val PRODUCT_SEARCH_SECTION_RECOMMENDATION =
            "PRODUCT_SEARCH_SECTION_RECOMMENDATION"
    }
}
