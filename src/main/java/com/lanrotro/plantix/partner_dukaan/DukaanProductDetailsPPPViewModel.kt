/*
 * Drives three lists for the plant protection part of a shop product: the head (crop and pathogen
 * picker, plus a hint), the application instructions (calculator card, application method, weather
 * note) and the safety instructions. bindPlantProtectionProduct must run first, because most
 * methods read productDetailsPPP. Each crop or pathogen choice goes through
 * loadTreatmentForCropPathogen, which updates the picker. Once both are set, loadTreatment fetches
 * the curative treatment and keeps the picker disabled while the request runs. onCalculate patches
 * the calculator card in place with the computed dosage texts.
 */
package com.lanrotro.plantix.partner_dukaan

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.pathogens.usecase.GetPathogenNamesUseCase
import com.lanrotro.plantix.domain.plant_protection.ControlMethod
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.plant_protection.usecase.GetTreatmentUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.partner_dukaan.model.DukaanProductItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPActiveIngredientsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationInstructionsErrorItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationInstructionsHeadItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPApplicationMethodItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCalculatorItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPCropPathogenItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPLoadingItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionStep
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionsButton
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSafetyInstructionsTitle
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPSelectCropPathogenHintItem
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPToxicity
import com.lanrotro.plantix.partner_dukaan.model.product_details_pp.DukaanProductPPPWeatherInstructionItem
import com.lanrotro.plantix.pesticides.PesticideDetailsItemsBuilder
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.dependsOnStableWeather
import com.lanrotro.plantix.plant_protection_product_ui.PPPDosageCalculatorContent
import com.lanrotro.plantix.plant_protection_product_ui.PPPInstructionsTextFactory
import com.lanrotro.plantix.tracking.AnalyticsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The plant protection part shown inline on a shop product's details: crop and pathogen choice,
 * application instructions with the dosage calculator, and safety instructions. Works on the
 * product bound with [bindPlantProtectionProduct].
 */
@HiltViewModel
class DukaanProductDetailsPPPViewModel @Inject constructor(
    private val getTreatmentUseCase: GetTreatmentUseCase,
    private val getPathogenNamesUseCase: GetPathogenNamesUseCase,
    appSettings: AppSettings,
    analyticsService: AnalyticsService,
    userSettingsRepository: UserSettingsRepository,
    localizedResourcesProvider: LocalizedResourcesProvider,
) : PesticideDetailsItemsBuilder(appSettings, analyticsService, userSettingsRepository, localizedResourcesProvider) {

    /**
     * Turns treatments and dosage results into the styled texts that onCalculate writes into the
     * calculator card.
     */
    private val instructionsTextFactory = PPPInstructionsTextFactory(resources)
    /**
     * The running treatment load; replaced, and the old one cancelled, by each loadTreatment call.
     */
    private var loadTreatmentJob: Job? = null
    /**
     * The crop of the last treatment request; together with treatmentPathogenId, it is what
     * retryLoadApplicationInstructions repeats. Both stay null until a load has started.
     */
    private var treatmentCrop: Crop? = null
    private var treatmentPathogenId: Int? = null
    /**
     * The safety section's expanded state. onToggleSafetyInstructions flips it and
     * createSafetyInstructionItems reads it.
     */
    private var isShowingAllSafetyInstructions = false
    /**
     * Supplies the compound name shown as the active ingredient. When it is absent, the product's
     * name is used instead.
     */
    private var dukaanProduct: DukaanProduct? = null

    /**
     * Throws until a product is bound.
     */
    internal lateinit var productDetailsPPP: PlantProtectionProduct
        /**
         * Only bindPlantProtectionProduct assigns it.
         */
        private set

    /**
     * Reads productDetailsPPP, so it throws too before a product is bound.
     */
    override val plantProtectionProductId: String
        get() = productDetailsPPP.id

    /**
     * Three separate flows, so each part of the screen can change without rebuilding the others.
     * All three stay empty until a product is bound.
     */
    private val headItemsState = MutableStateFlow<List<DukaanProductItem>>(emptyList())
    internal val headItems: LiveData<List<DukaanProductItem>> =
        headItemsState.asLiveData(viewModelScope.coroutineContext)
    private val applicationInstructionsItemsState = MutableStateFlow<List<DukaanProductItem>>(emptyList())
    internal val applicationInstructionsItems: LiveData<List<DukaanProductItem>> =
        applicationInstructionsItemsState.asLiveData(viewModelScope.coroutineContext)
    private val safetyInstructionsItemsState = MutableStateFlow<List<DukaanProductItem>>(emptyList())
    internal val safetyInstructionsItems: LiveData<List<DukaanProductItem>> =
        safetyInstructionsItemsState.asLiveData(viewModelScope.coroutineContext)

    /**
     * Binding the product already bound does nothing, so a recreated view keeps the choices made.
     */
    internal fun bindPlantProtectionProduct(product: PlantProtectionProduct, dukaanProduct: DukaanProduct) {
        // The id is compared, so binding a different product with a new id resets the picker, the
        // calculator and the safety list.
        if (::productDetailsPPP.isInitialized && productDetailsPPP.id == product.id) return
        productDetailsPPP = product
        this.dukaanProduct = dukaanProduct
        viewModelScope.launch {
            // The names of every pathogen the product targets on any crop, deduplicated. For
            // example, {rice: [1, 2], wheat: [2]} asks for {1, 2}. They are loaded before any
            // pathogen item is built from the cache.
            pathogenNamesCache = getPathogenNamesUseCase(product.targetCropPathogens.values.flatten().toSet())
            // Nothing is chosen at first: the hint stays until both crop and pathogen are set.
            headItemsState.emit(
                listOf(
                    DukaanProductPPPCropPathogenItem(selectedCrop = null, selectedPathogen = null, isEnabled = false),
                    DukaanProductPPPSelectCropPathogenHintItem,
                    DukaanProductPPPApplicationInstructionsHeadItem,
                )
            )
            // Built with the current toggle state, which binding a new product does not reset.
            safetyInstructionsItemsState.emit(createSafetyInstructionItems())
            // With no choice made, this enables the picker, computes unfiltered dialog arguments
            // and emits a calculator card with no treatment.
            loadTreatmentForCropPathogen(null, null)
        }
    }

    internal fun onSelectTreatmentCrop(item: DukaanProductPPPCropPathogenItem, crop: Crop) {
        // Keeps the pathogen already chosen on the item, so choosing a crop after a pathogen loads
        // the treatment at once.
        viewModelScope.launch { loadTreatmentForCropPathogen(crop, item.selectedPathogen?.pathogenId) }
    }

    internal fun onSelectTreatmentPathogen(item: DukaanProductPPPCropPathogenItem, pathogenId: Int) {
        // Keeps the crop already chosen on the item, so choosing a pathogen after a crop loads the
        // treatment at once.
        viewModelScope.launch { loadTreatmentForCropPathogen(item.selectedCrop, pathogenId) }
    }

    /**
     * Repeats the last treatment request; does nothing before crop and pathogen are chosen.
     */
    internal fun retryLoadApplicationInstructions() {
        // Returns silently until a treatment request has been made.
        val crop = treatmentCrop ?: return
        val pathogenId = treatmentPathogenId ?: return
        loadTreatment(crop, pathogenId)
    }

    internal fun onToggleSafetyInstructions() {
        isShowingAllSafetyInstructions = !isShowingAllSafetyInstructions
        // The whole safety list is rebuilt, so the steps and the button label change together.
        viewModelScope.launch { safetyInstructionsItemsState.emit(createSafetyInstructionItems()) }
    }

    internal fun onCalculate(calculatorInputParams: ProductDosageInputParams, treatment: Treatment) {
        viewModelScope.launch {
            // The calculation is tracked before the result is computed and shown.
            trackCalculation(calculatorInputParams)
            val dosageResult = ProductDosageCalculator.calculate(treatment, calculatorInputParams)
            // Only the calculator card is replaced. hasUserInput and the entered parameters are
            // stored on it, so a rebound card shows what the user typed. A card without a
            // treatment input keeps it null.
            applicationInstructionsItemsState.emit(applicationInstructionsItemsState.value.map { item ->
                if (item is DukaanProductPPPCalculatorItem) {
                    item.copy(
                        content = item.content.copy(
                            treatmentInput = item.content.treatmentInput?.copy(
                                hasUserInput = true,
                                inputParams = calculatorInputParams
                            ),
                            dosageText = instructionsTextFactory.createStyledDosageText(dosageResult),
                            applicationFrequencyText = instructionsTextFactory.createStyledApplicationFrequencyText(treatment),
                            preHarvestText = instructionsTextFactory.createStyledPreHarvestText(treatment),
                            totalDosageAmountText = instructionsTextFactory.createStyledTotalDosageAmountText(treatment, dosageResult),
                        )
                    )
                } else item
            })
        }
    }

    private suspend fun loadTreatmentForCropPathogen(selectedCrop: Crop?, selectedPathogenId: Int?) {
        // Each choice recomputes both dialog arguments from the current crop, pathogen and
        // product, and builds the pathogen item from its id. This also enables the picker again.
        headItemsState.emit(headItemsState.value.map { item ->
            if (item is DukaanProductPPPCropPathogenItem) {
                item.copy(
                    selectedCrop = selectedCrop,
                    selectedPathogen = selectedPathogenId?.let { createPathogenDialogItem(it) },
                    isEnabled = true,
                    cropSelectionDialogArguments = createCropSelectionDialogArguments(selectedPathogenId, productDetailsPPP),
                    pathogenSelectionDialogArguments = createPathogenSelectionDialogArguments(selectedCrop, selectedPathogenId, productDetailsPPP),
                )
            } else item
        })
        // A treatment is only requested for a complete pair. Until then the calculator card has no
        // treatment.
        if (selectedCrop != null && selectedPathogenId != null) {
            loadTreatment(selectedCrop, selectedPathogenId)
        } else {
            applicationInstructionsItemsState.emit(createApplicationInstructionsItems(null, null, null))
        }
    }

    /**
     * A newer choice cancels the load of an older one, so its result can't overwrite the newer.
     */
    private fun loadTreatment(selectedCrop: Crop, selectedPathogenId: Int) {
        loadTreatmentJob?.cancel()
        loadTreatmentJob = viewModelScope.launch {
            // Stored before the request runs, so a failed load can still be retried with the same
            // pair.
            treatmentCrop = selectedCrop
            treatmentPathogenId = selectedPathogenId
            // Disables the picker while loading. The hint is removed here and is only added again
            // when a new product is bound.
            headItemsState.emit(headItemsState.value.mapNotNull { item ->
                when (item) {
                    is DukaanProductPPPCropPathogenItem -> item.copy(isEnabled = false)
                    is DukaanProductPPPSelectCropPathogenHintItem -> null
                    else -> item
                }
            })
            // The instructions show a single loading item until the result arrives.
            applicationInstructionsItemsState.emit(listOf(DukaanProductPPPLoadingItem))
            // The control method is always CURATIVE here, whatever the product or the choice.
            when (val result = getTreatmentUseCase(
                selectedCrop,
                selectedPathogenId,
                productDetailsPPP.id,
                controlMethod = ControlMethod.CURATIVE
            )) {
                is Failure -> applicationInstructionsItemsState.emit(
                    listOf(DukaanProductPPPApplicationInstructionsErrorItem(result.failureType))
                )
                is Loading -> throw IllegalStateException("Loading not expected here.")
                is Success -> {
                    // Only the first treatment is used. An empty result gives a calculator card
                    // without a treatment, and no analytics event is sent.
                    val treatment = result.data.firstOrNull()
                    applicationInstructionsItemsState.emit(
                        createApplicationInstructionsItems(treatment, selectedCrop, selectedPathogenId)
                    )
                    if (treatment != null) {
                        // Reported only when a treatment, and so a usable calculator, was found.
                        analyticsService.onPesticideDiscoverCalculator(
                            ppProductId = productDetailsPPP.id,
                            cropId = selectedCrop.key,
                            pathogenId = selectedPathogenId
                        )
                    }
                }
            }
            // Re-enables the picker after both failure and success. A cancelled load never gets
            // here; the load that replaced it re-enables the picker when it finishes.
            headItemsState.emit(headItemsState.value.map { item ->
                if (item is DukaanProductPPPCropPathogenItem) item.copy(isEnabled = true) else item
            })
        }
    }

    private fun createApplicationInstructionsItems(
        treatment: Treatment?,
        crop: Crop?,
        pathogenId: Int?
    ): List<DukaanProductItem> = buildList {
        // The calculator card always comes first, even without a treatment. The method and weather
        // items follow only when the treatment has an application method.
        add(createCalculatorCardItem(treatment, crop, pathogenId))
        treatment?.applicationMethod?.let { applicationMethod ->
            add(DukaanProductPPPApplicationMethodItem(applicationMethod))
            // The weather note appears only for application methods that depend on stable weather.
            if (applicationMethod.dependsOnStableWeather()) {
                add(DukaanProductPPPWeatherInstructionItem)
            }
        }
    }

    /** The pesticide details' calculator input, on the shop's calculator card. */
    private fun createCalculatorCardItem(treatment: Treatment?, crop: Crop?, pathogenId: Int?) = DukaanProductPPPCalculatorItem(
        content = PPPDosageCalculatorContent(
            treatmentInput = createCalculatorItem(treatment, crop, pathogenId).treatmentInput?.let {
                // Copies the five fields of createCalculatorItem's treatment input into the card's
                // own TreatmentInput type. When there is no input, the value stays null.
                PPPDosageCalculatorContent.TreatmentInput(it.treatment, it.hasUserInput, it.inputParams, it.crop, it.pathogenId)
            }
        )
    )

    /**
     * Active ingredients and toxicity, then the safety steps of the toxicity level; the steps show
     * only after the user asks for them with the button.
     */
    private fun createSafetyInstructionItems(): List<DukaanProductItem> = buildList {
        // The compound name takes precedence over the product name, and the same string labels
        // both the head and the toxicity item.
        val activeIngredient = dukaanProduct?.compoundName ?: productDetailsPPP.name
        add(DukaanProductPPPActiveIngredientsHeadItem(activeIngredient))
        add(DukaanProductPPPToxicity(activeIngredient = activeIngredient, toxicity = productDetailsPPP.toxicity))
        add(DukaanProductPPPSafetyInstructionsTitle)
        if (isShowingAllSafetyInstructions) {
            // The steps for the product's toxicity level, added only while the section is
            // expanded.
            addAll(createInstructionSteps(productDetailsPPP.toxicity).map { DukaanProductPPPSafetyInstructionStep(it.description) })
        }
        // The button always comes last, and its state follows the toggle.
        add(DukaanProductPPPSafetyInstructionsButton(isShowingMore = isShowingAllSafetyInstructions))
    }
}
