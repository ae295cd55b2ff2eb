/*
 * A shared ViewModel base that turns a product's crop-to-pathogen map into sectioned choices for
 * the crop and pathogen dialogs. It also builds the dosage calculator item from the saved area
 * unit, weight unit and pump size, lists safety pictograms per toxicity, and sends each
 * calculation to analytics. Subclasses must assign pathogenNamesCache before any pathogen dialog
 * is built and must supply plantProtectionProductId for tracking. The two dialog builders mirror
 * each other: one fixes a crop and splits the pathogens, the other fixes a pathogen and splits the
 * crops. All display strings come from the localized resources taken once at construction.
 */
package com.lanrotro.plantix.pesticides

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.core.languages.LanguageHelper
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.crop_ui.CropSectionItem
import com.lanrotro.plantix.crop_ui.CropSelectionArguments
import com.lanrotro.plantix.crop_ui.CropSelectionSection
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.plant_protection.PlantProtectionProduct
import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.domain.plant_protection.Treatment
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.settings.UserSettingsRepository
import com.lanrotro.plantix.domain.unit.AreaUnit
import com.lanrotro.plantix.domain.unit.VolumeUnit
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.pesticides.data.PictogramDescription
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogArguments
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogItem
import com.lanrotro.plantix.pesticides.dialog.ProductPathogenSelectionDialogSection
import com.lanrotro.plantix.pesticides.model.PesticideDetailsCalculatorItem
import com.lanrotro.plantix.pesticides.model.PesticideDetailsSafetyInstructionStep
import com.lanrotro.plantix.pesticides.ui.AreaInputParams
import com.lanrotro.plantix.pesticides.ui.DilutionInputParams
import com.lanrotro.plantix.pesticides.ui.ProductDosageCalculator
import com.lanrotro.plantix.pesticides.ui.ProductDosageInputParams
import com.lanrotro.plantix.pesticides.ui.SeedWeightInputParams
import com.lanrotro.plantix.pesticides.ui.allowsPump
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.tracking.AnalyticsService
import timber.log.Timber

/**
 * What the pesticide details and the shop's plant protection part build alike: the crop and
 * pathogen choices, the dosage calculator's input, the safety steps of a toxicity and the
 * calculation tracking, for the product [plantProtectionProductId].
 */
abstract class PesticideDetailsItemsBuilder(
    protected val appSettings: AppSettings,
    protected val analyticsService: AnalyticsService,
    userSettingsRepository: UserSettingsRepository,
    localizedResourcesProvider: LocalizedResourcesProvider,
) : ViewModel() {
    /**
     * Maps pathogen id to display name. It is lateinit, so reading it before a subclass assigns it
     * throws UninitializedPropertyAccessException. Every pathogen dialog item reads it, and ids
     * missing from it produce no item.
     */
    protected lateinit var pathogenNamesCache: Map<Int, String>

    /**
     * Sent as the product id with every tracked calculation.
     */
    internal abstract val plantProtectionProductId: String

    /**
     * Read once when the ViewModel is created, so a later country change does not change how this
     * instance handles Gunta.
     */
    private val isUserCountryIndia = LanguageHelper.isCountryIndia(userSettingsRepository.country)

    /**
     * Also fixed at construction. Dialog headers and crop names are resolved against these
     * resources, not a view's context.
     */
    protected val resources: Resources = localizedResourcesProvider.localizedResources

    /**
     * selectedPathogenId is only passed through to mark the current choice. Which sections are
     * built depends on selectedCrop alone.
     */
    protected fun createPathogenSelectionDialogArguments(
        selectedCrop: Crop?,
        selectedPathogenId: Int?,
        product: PlantProtectionProduct
    ): ProductPathogenSelectionDialogArguments {
        // With no crop chosen, every pathogen of every crop goes into one section, with duplicates
        // removed by toSet. Ids without a cached name are dropped by mapNotNull.
        if (selectedCrop == null) {
            val allPathogenItems = product.targetCropPathogens.values
                .flatten()
                .toSet()
                .mapNotNull { pathogenId -> createPathogenDialogItem(pathogenId) }

            // One section holds everything, and each item is marked selected by the default of
            // createPathogenDialogItem.
            return ProductPathogenSelectionDialogArguments(
                sections = listOf(
                    ProductPathogenSelectionDialogSection(items = allPathogenItems)
                ),
                selectedPathogenId = selectedPathogenId
            )
        }

        // The selected crop must be a key of targetCropPathogens, or this throws
        // IllegalArgumentException. For example, with crop A → {1, 2} and crop B → {2, 3},
        // selecting A gives a first section 1, 2 (selected) and a second section with only 3 (not
        // selected).
        val selectedPathogens = requireNotNull(product.targetCropPathogens[selectedCrop])
        // toSet keeps one entry per pathogen in first-seen order, so a pathogen shared by several
        // other crops appears once. filterNot then keeps the selected crop's pathogens out of the
        // second section.
        val pathogenItemsOfOtherCrops = product.targetCropPathogens
            .filterKeys { crop -> crop != selectedCrop }
            .values
            .flatten()
            .toSet()
            .filterNot { pathogenId -> pathogenId in selectedPathogens }

        // Either section may be empty, for example when no pathogen id of the selected crop has a
        // name in the cache.
        return ProductPathogenSelectionDialogArguments(
            sections = listOf(
                ProductPathogenSelectionDialogSection(
                    items = selectedPathogens.mapNotNull { pathogenId ->
                        createPathogenDialogItem(pathogenId)
                    }
                ),
                ProductPathogenSelectionDialogSection(
                    items = pathogenItemsOfOtherCrops
                        .mapNotNull { pathogenId -> createPathogenDialogItem(pathogenId, isSelected = false) },
                    header = resources.getString(R.string.plant_protection_product_select_other_crop)
                )
            ),
            selectedPathogenId = selectedPathogenId
        )
    }

    /**
     * Mirrors createPathogenSelectionDialogArguments with crops and pathogens swapped, but never
     * throws: a pathogen id that no crop targets leaves the first section empty and moves every
     * crop to the second.
     */
    protected fun createCropSelectionDialogArguments(
        selectedPathogenId: Int?,
        product: PlantProtectionProduct
    ): CropSelectionArguments {
        if (selectedPathogenId == null) {
            // Crops keep the key order of targetCropPathogens and all stay enabled in one untitled
            // section.
            val allCropItems = product.targetCropPathogens.keys
                .map { crop -> createCropSectionItem(crop) }
            return CropSelectionArguments(
                sections = listOf(
                    CropSelectionSection(
                        title = "",
                        items = allCropItems
                    )
                )
            )
        }
        // With crop A → {1, 2} and crop B → {2, 3}, pathogen 2 puts both crops in the first
        // section and leaves the second empty. Pathogen 1 puts A first and B under the "other
        // pathogen" header.
        val cropItemsWithSelectedPathogens = product.targetCropPathogens
            .filterValues { cropPathogens -> selectedPathogenId in cropPathogens }
            .keys

        // filterNot keeps the key order, so both sections list crops in the same relative order as
        // the map.
        val cropItemsOfOtherPathogens = product.targetCropPathogens
            .keys
            .filterNot { crop -> crop in cropItemsWithSelectedPathogens }

        // Crops in the second section are built with isSelected false, which createCropSectionItem
        // stores as isEnabled false.
        return CropSelectionArguments(
            sections = listOf(
                CropSelectionSection(
                    title = "",
                    items = cropItemsWithSelectedPathogens
                        .map { crop -> createCropSectionItem(crop) }
                ),
                CropSelectionSection(
                    items = cropItemsOfOtherPathogens
                        .map { crop -> createCropSectionItem(crop, isSelected = false) },
                    title = resources.getString(R.string.plant_protection_product_select_other_pathogen)
                ),
            )
        )
    }

    /**
     * Reads the saved units and pump size on every call, so the item reflects settings changed
     * since the previous call. An item is always returned, but it carries treatment input only
     * when treatment, crop and pathogen are all given.
     */
    protected fun createCalculatorItem(
        treatment: Treatment?,
        crop: Crop?,
        pathogenId: Int?
    ): PesticideDetailsCalculatorItem {
        val defaultWeightUnit = WeightUnit.Kilogram
        val defaultDecimalUnitId = defaultWeightUnit.id
        val areaDefaultAreaUnit = AreaUnit.Acre
        // The Acre id is the fallback when no area unit has been saved.
        val areaUnitId = appSettings.getAreaUnitId(areaDefaultAreaUnit.id)
        val areaUnit = AreaUnit.byId(areaUnitId).let {
            // Gunta is reset for users outside India, and the reset is saved so later reads return
            // Acre.
            if (!isUserCountryIndia && it == AreaUnit.Gunta) {
                // Gunta is not used in other countries than India. So select default.
                appSettings.setAreaUnitId(areaDefaultAreaUnit.id)
                areaDefaultAreaUnit
            } else it
        }
        // Kilogram's id is the fallback, and the weight unit is only used when treatment input is
        // built below.
        val decimalUnitId = appSettings.getWeightUnitId(defaultDecimalUnitId)
        val pumpSizeDefaultValue = 0
        // The fallback pump size is 0 liters. It reaches the params only through
        // takePumpSizeIfNeeded, which may drop it.
        val pumpSize = appSettings.getPumpSizeLiter(pumpSizeDefaultValue)
        var treatmentInput: PesticideDetailsCalculatorItem.TreatmentInput? = null
        // The calculator only gets treatment input when treatment, crop and pathogen are all
        // present.
        if (treatment != null && crop != null && pathogenId != null) {
            val unit = WeightUnit.byId(decimalUnitId)
            // The saved area and weight units become the params' default units. The pump size is
            // null unless the treatment's method allows a pump and its average dilution is
            // positive.
            val params = ProductDosageInputParams.create(
                treatment = treatment,
                defaultInput = -1.0,
                defaultAreaUnit = areaUnit,
                defaultSeedWeightUnit = unit,
                pumpSize = takePumpSizeIfNeeded(pumpSize, treatment)
            )
            // hasUserInput is always false on a freshly built item, and the chosen crop and
            // pathogen are stored with the treatment.
            treatmentInput = PesticideDetailsCalculatorItem.TreatmentInput(
                treatment = treatment,
                hasUserInput = false,
                inputParams = params,
                crop = crop,
                pathogenId = pathogenId
            )
        }
        // For example, a treatment and crop with no pathogen chosen give an item whose
        // treatmentInput is null.
        return PesticideDetailsCalculatorItem(treatmentInput = treatmentInput)
    }

    /**
     * Each pictogram becomes one step, in list order: KEEP_LOCKED always comes first and
     * WASH_AFTER_USE is in every list. HIGH and EXTREME give eight steps, MODERATE four and SLIGHT
     * two. This when is an expression over Toxicity, so a new toxicity must be added here before
     * the code compiles.
     */
    protected fun createInstructionSteps(
        toxicity: Toxicity
    ): List<PesticideDetailsSafetyInstructionStep> = when (toxicity) {
        // HIGH and EXTREME share one list. Only the mouth/nose pictogram differs, with a
        // respirator shown for EXTREME.
        Toxicity.HIGH, Toxicity.EXTREME -> {
            val isExtreme = Toxicity.EXTREME == toxicity
            val protectMouthNosePictogram = if (isExtreme) {
                PictogramDescription.WEAR_RESPIRATOR
            } else {
                PictogramDescription.PROTECT_NOSE_MOUTH
            }
            listOf(
                PictogramDescription.KEEP_LOCKED,
                protectMouthNosePictogram,
                PictogramDescription.PROTECT_EYES,
                PictogramDescription.PROTECT_FEET,
                PictogramDescription.PROTECT_HANDS,
                PictogramDescription.WASH_AFTER_USE,
                PictogramDescription.HARMFUL_TO_ANIMALS,
                PictogramDescription.HARMFUL_TO_FISH
            )
        }

        // Compared with HIGH, MODERATE drops the mouth and nose step, hand protection, and both
        // the animal and fish warnings.
        Toxicity.MODERATE -> {
            listOf(
                PictogramDescription.KEEP_LOCKED,
                PictogramDescription.PROTECT_EYES,
                PictogramDescription.PROTECT_FEET,
                PictogramDescription.WASH_AFTER_USE
            )
        }

        // SLIGHT keeps only the two steps that every class shares.
        Toxicity.SLIGHT -> {
            listOf(
                PictogramDescription.KEEP_LOCKED,
                PictogramDescription.WASH_AFTER_USE
            )
        }
    }.map { PesticideDetailsSafetyInstructionStep(description = it) }

    /**
     * Sends one analytics event per call. calculatorOption names the input kind and its unit: the
     * area unit's id, always the liter id for dilution, or the seed weight unit's id.
     */
    protected fun trackCalculation(params: ProductDosageInputParams) {
        when (params) {
            is AreaInputParams -> {
                analyticsService.onPesticideCalculateCalculator(
                    plantProtectionProductId = plantProtectionProductId,
                    calculationInput = params.areaInput,
                    calculatorOption = "area_${params.areaUnit.id}",
                    pumpSize = params.pumpSize
                )
            }

            is DilutionInputParams -> {
                analyticsService.onPesticideCalculateCalculator(
                    plantProtectionProductId = plantProtectionProductId,
                    calculationInput = params.dilutionInput,
                    calculatorOption = "volume_${VolumeUnit.LITER.id}",
                    pumpSize = params.pumpSize
                )
            }

            is SeedWeightInputParams -> {
                // Seed weight calculations report no pump size, even when one is saved.
                analyticsService.onPesticideCalculateCalculator(
                    plantProtectionProductId = plantProtectionProductId,
                    calculationInput = params.seedWeightInput,
                    calculatorOption = "weight_${params.seedWeightUnit.id}",
                    pumpSize = null
                )
            }
        }
    }

    /**
     * Returns null when the cache has no name for the id, which is how the callers' mapNotNull
     * drops unnamed pathogens.
     */
    protected fun createPathogenDialogItem(
        pathogenId: Int,
        isSelected: Boolean = true
    ) = pathogenNamesCache[pathogenId]?.let {
        ProductPathogenSelectionDialogItem(
            pathogenId = pathogenId,
            pathogenName = it,
            isSelected = isSelected
        )
    }

    /**
     * The name comes from CropPresentation's string resource, resolved against the localized
     * resources, and isSelected is stored as isEnabled.
     */
    private fun createCropSectionItem(crop: Crop, isSelected: Boolean = true) = CropSectionItem(
        crop = crop,
        name = resources.getString(CropPresentation[crop].nameRes),
        isEnabled = isSelected
    )

    /**
     * Returns the saved pump size only when the application method allows a pump and the dilution
     * average is above 0. Otherwise it returns null; a non-positive average is logged but does not
     * throw.
     */
    private fun takePumpSizeIfNeeded(pumpSize: Int, treatment: Treatment): Int? {
        if (treatment.applicationMethod.allowsPump()) {
            // The floored average of dilutionMin and dilutionMax decides whether a pump size is
            // passed on for this treatment.
            val dilution = ProductDosageCalculator.getFlooredAverage(
                a = treatment.dilutionMin,
                b = treatment.dilutionMax
            )
            return if (dilution > 0) pumpSize
            else null.also {
                // Logged as an error with the treatment id, the method and both dilution bounds.
                // Nothing is thrown, and the caller builds the calculator without a pump size.
                Timber.e(
                    IllegalArgumentException(
                        "Can't use pump size for treatment with avg dilution <= 0. " +
                                "[treatment id: ${treatment.id}, " +
                                "applicationMethod: ${treatment.applicationMethod}, " +
                                "dilutionMin: ${treatment.dilutionMin}, " +
                                "dilutionMax: ${treatment.dilutionMax}]"
                    )
                )
            }
        } else {
            // Methods that do not allow a pump never get a pump size, even when one is saved.
            return null
        }
    }
}
