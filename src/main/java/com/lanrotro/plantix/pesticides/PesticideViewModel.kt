/*
 * Loads one plant protection product, whose id and optional starting crop and pathogen come from
 * saved-state arguments, and turns it into three screen lists: head items, application
 * instructions and safety instructions. Each list, and the product's own load state, lives in a
 * private MutableStateFlow and is exposed as LiveData. Construction logs the open event and starts
 * the product load. A successful load fills the head and safety lists and then starts a treatment
 * load for the crop and pathogen pair. Later crop or pathogen picks, retries and dosage
 * calculations rebuild only the affected list. The crop/pathogen selection and instruction retry
 * need the product already in Success, or they throw inside their coroutine.
 */
package com.lanrotro.plantix.pesticides

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSectionItem
import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.crop_ui.CropSelectionSection
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.plant_protection.usecase.GetPlantProtectionProductUseCase
import com.lanrotro.plantix.domain.plant_protection.usecase.GetTreatmentUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.data.PictogramDescription
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogArguments
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogItem
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogSection
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsErrorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationInstructionsHeadItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsApplicationMethodItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCropPathogenItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsLoadingItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionStep
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionsHead
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSelectCropPathogenHintItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsWeatherInstructionItem
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.pesticides.ui.allowsPump
import com.lanrotro.plantix.pesticides.ui.dependsOnStableWeather
import com.lanrotro.plantix.plant_protection_product.PlantProtectionProductArguments
import com.lanrotro.plantix.plant_protection_product_ui.PPPInstructionsTextFactory
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PesticideViewModel @Inject constructor(
    private val getPlantProtectionProduct: GetPlantProtectionProductUseCase,
    private val getTreatmentUseCase: GetTreatmentUseCase,
    appSettings: AppSettings,
    analyticsService: AnalyticsService,
    private val getPathogenNamesUseCase: GetPathogenNamesUseCase,
    userSettingsRepository: UserSettingsRepository,
    localizedResourcesProvider: LocalizedResourcesProvider,
    savedStateHandle: SavedStateHandle,
) : PesticideDetailsItemsBuilder(appSettings, analyticsService, userSettingsRepository, localizedResourcesProvider) {
    /**
     * Held so that a retry cancels a product load still running before starting a new one.
     */
    private var loadPlantProtectionProductJob: Job? = null
    /**
     * Held so that a newer crop or pathogen choice cancels a treatment request still in flight,
     * and an older result can't overwrite a newer one.
     */
    private var loadTreatmentJob: Job? = null
    /**
     * Set only inside loadTreatment, so reading it before any treatment load has started throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var treatmentCrop: Crop
    /**
     * Missing arguments under "KEY_ARGUMENTS" fail construction at once with
     * IllegalStateException.
     */
    private val arguments: PlantProtectionProductArguments = savedStateHandle["KEY_ARGUMENTS"]
        ?: throw IllegalStateException("No arguments set.")
    override val plantProtectionProductId = arguments.plantProtectionProductId
    /**
     * Stays -1 until loadTreatment stores the pathogen last requested, which
     * retryLoadApplicationInstructions reuses.
     */
    private var treatmentPathogenId: Int = -1

    /**
     * Built from the resources provided by the builder base class and used only to format
     * calculator output.
     */
    private val instructionsTextFactory = PPPInstructionsTextFactory(resources)
    /**
     * Starts as Loading, and success is emitted only after the head, safety and instruction lists
     * have been set up.
     */
    private val plantProtectionProductState =
        MutableStateFlow<Resource<PlantProtectionProduct>>(Loading())
    internal val plantProtectionProduct: LiveData<Resource<PlantProtectionProduct>> =
        plantProtectionProductState.asLiveData(viewModelScope.coroutineContext)
    private val headItemsState: MutableStateFlow<List<PesticideDetailsItem>> =
        MutableStateFlow(emptyList())
    internal val headItems: LiveData<List<PesticideDetailsItem>> =
        headItemsState.asLiveData(viewModelScope.coroutineContext)

    private val applicationInstructionsItemsState: MutableStateFlow<List<PesticideDetailsItem>> =
        MutableStateFlow(emptyList())
    internal val applicationInstructionsItems: LiveData<List<PesticideDetailsItem>> =
        applicationInstructionsItemsState.asLiveData(viewModelScope.coroutineContext)
    private val safetyInstructionsItemsState: MutableStateFlow<List<PesticideDetailsItem>> =
        MutableStateFlow(emptyList())

    internal val safetyInstructionsItems: LiveData<List<PesticideDetailsItem>> =
        safetyInstructionsItemsState.asLiveData(viewModelScope.coroutineContext)

    /**
     * Missing crop and pathogen in the arguments are logged as "UNKNOWN" and -1.
     */
    init {
        analyticsService.onPesticidesOpen(
            plantProtectionProductId = plantProtectionProductId,
            openedFrom = arguments.source,
            cropKey = arguments.crop?.key ?: "UNKNOWN",
            pathogenId = arguments.pathogenId ?: -1
        )
        loadPlantProtectionProduct()
    }

    /**
     * Reads the current product state when the coroutine runs, so a call made before the product
     * reaches Success throws.
     */
    internal fun onSelectTreatmentCropPathogen(crop: Crop?, pathogenId: Int?) {
        viewModelScope.launch {
            val plantProtectionProductResource = plantProtectionProductState.value
            val product = (plantProtectionProductResource as? Success<PlantProtectionProduct>)?.data
                ?: throw IllegalStateException("No product loaded.")
            loadTreatmentForCropPathogen(crop, pathogenId, product)
        }
    }

    internal fun retry() = loadPlantProtectionProduct()

    /**
     * Repeats the last requested crop and pathogen, so it needs loadTreatment to have run at least
     * once.
     */
    internal fun retryLoadApplicationInstructions() {
        viewModelScope.launch {
            val crop = treatmentCrop
            val pathogenId = treatmentPathogenId
            val plantProtectionProductResource = plantProtectionProductState.value
            val product = (plantProtectionProductResource as? Success<PlantProtectionProduct>)?.data
                ?: throw IllegalStateException("No product loaded.")
            loadTreatmentForCropPathogen(crop, pathogenId, product)
        }
    }

    /**
     * Only the calculator item is replaced; the other application items keep their identity, so
     * the list changes just that row.
     */
    internal fun onCalculate(calculatorInputParams: ProductDosageInputParams, treatment: Treatment) {
        viewModelScope.launch {
            // Tracking happens before the dosage is computed, so each attempt is recorded even if
            // the calculation later throws.
            trackCalculation(calculatorInputParams)
            val calculatorOutputParams =
                ProductDosageCalculator.calculate(treatment, calculatorInputParams)
            val dosageOutputResultText =
                instructionsTextFactory.createStyledDosageText(calculatorOutputParams)
            val applicationFrequencyText =
                instructionsTextFactory.createStyledApplicationFrequencyText(treatment)
            val preHarvestIntervalText =
                instructionsTextFactory.createStyledPreHarvestText(treatment)
            val totalDosageOutputResultText = instructionsTextFactory
                .createStyledTotalDosageAmountText(treatment, calculatorOutputParams)

            // Each calculator item gets the new inputs, marked hasUserInput, and all four styled
            // texts; a null treatmentInput stays null.
            val updatedItems = applicationInstructionsItemsState.value.map { previousItem ->
                if (previousItem is PesticideDetailsCalculatorItem) {
                    previousItem.copy(
                        treatmentInput = previousItem.treatmentInput?.copy(
                            hasUserInput = true,
                            inputParams = calculatorInputParams
                        ),
                        dosageMessage = dosageOutputResultText,
                        applicationText = applicationFrequencyText,
                        preHarvestText = preHarvestIntervalText,
                        totalAmountText = totalDosageOutputResultText
                    )
                } else previousItem
            }
            // The lists are immutable copies, so a new list must be emitted for observers to see
            // the change.
            applicationInstructionsItemsState.emit(updatedItems)
        }
    }

    private fun loadPlantProtectionProduct() {
        // Cancelling first ensures that only the latest load can emit into the state flows.
        loadPlantProtectionProductJob?.cancel()
        loadPlantProtectionProductJob = viewModelScope.launch {
            val result = getPlantProtectionProduct(id = plantProtectionProductId)
            // A Failure is forwarded as it is, and the head, safety and instruction lists keep
            // their previous contents.
            when (result) {
                is Failure -> plantProtectionProductState.emit(result)
                is Loading -> {
                    // Should not enter here
                    throw IllegalStateException("Loading not expected here.")
                }

                is Success -> {
                    val product = result.data
                    // Pathogen ids from all target crops are merged into one set, so an id listed
                    // under two crops is looked up once.
                    val pathogen = product.targetCropPathogens.values.flatten().toSet()
                    // The name cache must be filled before any createPathogenDialogItem call,
                    // which happens directly below and again in loadTreatmentForCropPathogen.
                    pathogenNamesCache = getPathogenNamesUseCase(pathogen)
                    val crop = arguments.crop
                    val selectedPathogenId = arguments.pathogenId
                    val pathogenItem = selectedPathogenId?.let {
                        createPathogenDialogItem(pathogenId = selectedPathogenId)
                    }
                    // The selector starts disabled with no dialog arguments;
                    // loadTreatmentForCropPathogen enables it once those arguments exist.
                    val initialHeadItems = mutableListOf<PesticideDetailsItem>(
                        PesticideDetailsCropPathogenItem(
                            selectedCrop = crop,
                            selectedPathogen = pathogenItem,
                            isEnabled = false
                        )
                    )
                    // The hint asks for a choice whenever either the crop or the pathogen from the
                    // arguments is absent.
                    if (crop == null || selectedPathogenId == null) {
                        initialHeadItems.add(PesticideDetailsSelectCropPathogenHintItem)
                    }
                    initialHeadItems.add(PesticideDetailsApplicationInstructionsHeadItem)
                    headItemsState.emit(initialHeadItems)
                    safetyInstructionsItemsState.emit(createSafetyInstructionItems(product))
                    // This returns once the head items and the first instruction list are emitted,
                    // because loadTreatment runs in its own job, so the product shows as Success
                    // while a treatment may still be loading.
                    loadTreatmentForCropPathogen(crop, selectedPathogenId, product)
                    plantProtectionProductState.emit(result)
                }
            }
        }
    }

    /**
     * Builds the crop dialog and pathogen dialog arguments together, each narrowed by the other
     * current choice.
     */
    private fun createDialogSelectionArguments(
        selectedCrop: Crop?,
        selectedPathogenId: Int?,
        product: PlantProtectionProduct
    ): Pair<CropSelectionArguments, ProductPathogenSelectionDialogArguments> {
        return createCropSelectionDialogArguments(
            selectedPathogenId = selectedPathogenId,
            product = product
        ) to createPathogenSelectionDialogArguments(
            selectedCrop = selectedCrop,
            selectedPathogenId = selectedPathogenId,
            product = product
        )
    }

    /**
     * Rebuilds the selector for the given choice, then either starts a treatment request or shows
     * an empty calculator when the choice is incomplete.
     */
    private suspend fun loadTreatmentForCropPathogen(
        selectedCrop: Crop?,
        selectedPathogenId: Int?,
        product: PlantProtectionProduct
    ) {
        val (cropSelectionArguments, pathogenSelectionArguments) = createDialogSelectionArguments(
            selectedCrop = selectedCrop,
            selectedPathogenId = selectedPathogenId,
            product = product
        )
        // Only the crop/pathogen item is replaced; its dialog arguments are recomputed each time,
        // so the offered options follow the current selection.
        val updatedHeadItems = headItemsState.value.map { headItem ->
            if (headItem is PesticideDetailsCropPathogenItem) {
                headItem.copy(
                    selectedCrop = selectedCrop,
                    selectedPathogen = selectedPathogenId?.let {
                        createPathogenDialogItem(pathogenId = selectedPathogenId)
                    },
                    isEnabled = true,
                    cropSelectionDialogArguments = cropSelectionArguments,
                    pathogenSelectionDialogArguments = pathogenSelectionArguments
                )
            } else headItem
        }
        headItemsState.emit(updatedHeadItems)
        // Both values are needed for a request; a crop with no pathogen, or the reverse, takes the
        // else branch.
        if (selectedCrop != null && selectedPathogenId != null) {
            loadTreatment(selectedCrop, selectedPathogenId)
        } else {
            // With a null treatment the list holds only the calculator item, built with no crop or
            // pathogen.
            applicationInstructionsItemsState.emit(
                createApplicationInstructionsItems(treatment = null, crop = null, pathogenId = null)
            )
        }
    }

    /**
     * Disables the selector and shows a loading row while the request runs, then re-enables the
     * selector whatever the outcome.
     */
    private fun loadTreatment(selectedCrop: Crop, selectedPathogenId: Int) {
        loadTreatmentJob?.cancel()
        loadTreatmentJob = viewModelScope.launch {
            // Stored before the request so that retryLoadApplicationInstructions can repeat it
            // after a Failure.
            treatmentCrop = selectedCrop
            treatmentPathogenId = selectedPathogenId

            // Besides disabling the selector, mapNotNull drops the select hint, and nothing here
            // adds it back.
            val updatedItemsWithLoadingTreatment = headItemsState.value.mapNotNull { item ->
                when (item) {
                    is PesticideDetailsCropPathogenItem -> {
                        item.copy(isEnabled = false)
                    }

                    is PesticideDetailsSelectCropPathogenHintItem -> {
                        null
                    }

                    else -> {
                        item
                    }
                }
            }

            headItemsState.emit(updatedItemsWithLoadingTreatment)
            applicationInstructionsItemsState.emit(listOf(PesticideDetailsLoadingItem))
            // Only the CURATIVE control method is requested for the product, crop and pathogen.
            val result = getTreatmentUseCase(
                selectedCrop,
                selectedPathogenId,
                plantProtectionProductId,
                controlMethod = ControlMethod.CURATIVE
            )
            when (result) {
                is Failure -> {
                    // The loading row is replaced by one error item that carries the failure type
                    // for the view to show.
                    applicationInstructionsItemsState.emit(
                        listOf(
                            PesticideDetailsApplicationInstructionsErrorItem(
                                failureType = result.failureType
                            )
                        )
                    )
                }

                is Loading -> {
                    throw IllegalStateException("Loading not expected here.")
                }

                is Success -> {
                    applicationInstructionsItemsState.emit(
                        createApplicationInstructionsItems(
                            treatment = result.data.firstOrNull(),
                            crop = selectedCrop,
                            pathogenId = selectedPathogenId
                        )
                    )
                }
            }

            // Runs after either Failure or Success, so the user can pick again; a Loading result
            // throws before reaching it.
            val updatedItemsWithLoadedTreatment = headItemsState.value.map { item ->
                when (item) {
                    is PesticideDetailsCropPathogenItem -> {
                        item.copy(
                            isEnabled = true
                        )
                    }

                    else -> {
                        item
                    }
                }
            }
            headItemsState.emit(updatedItemsWithLoadedTreatment)
        }
    }

    /**
     * The calculator item always comes first; a method item follows only when the treatment has an
     * application method, then a weather item if that method depends on stable weather.
     */
    private fun createApplicationInstructionsItems(
        treatment: Treatment?,
        crop: Crop?,
        pathogenId: Int?
    ): List<PesticideDetailsItem> {
        val items = mutableListOf<PesticideDetailsItem>()
        items += createCalculatorItem(treatment, crop, pathogenId)
        if (treatment != null) {
            val flatApplicationMethod = treatment.applicationMethod
            if (flatApplicationMethod != null) {
                items += PesticideDetailsApplicationMethodItem(
                    applicationMethod = flatApplicationMethod
                )
                if (flatApplicationMethod.dependsOnStableWeather()) {
                    items += PesticideDetailsWeatherInstructionItem
                }
            }
        }
        return items
    }

    /**
     * A head with the product name and toxicity comes first, followed by the steps derived from
     * that same toxicity.
     */
    private fun createSafetyInstructionItems(product: PlantProtectionProduct): List<PesticideDetailsItem> = buildList {
        add(
            PesticideDetailsSafetyInstructionsHead(
                productName = product.name,
                toxicity = product.toxicity
            )
        )
        addAll(createInstructionSteps(toxicity = product.toxicity))
    }

}
