/*
 * Prepares the detail view of one fertilizer mix, chosen by the arguments stored under
 * combination_arguments in the saved state. On creation it loads the scheme by id and publishes
 * two things: a text listing its fertilizers, and a list of rows made of a step header, the
 * application instruction and one row per week with amounts scaled to the plot. Products arrive
 * separately through bindProducts and can be narrowed with onChangeFertilizerFilter. Both of these
 * calls, and the end of loading, rerun updateProducts, which builds the product row only once the
 * scheme is known. Each output is a StateFlow exposed as LiveData.
 */
package com.lanrotro.plantix.fertilizer_calculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Loading
import com.lanrotro.plantix.domain.Resource
import com.lanrotro.plantix.domain.Success
import com.lanrotro.plantix.domain.dukaan.DukaanProduct
import com.lanrotro.plantix.domain.fertilizer.FertilizationScheme
import com.lanrotro.plantix.domain.fertilizer.usecase.GetFertilizerSchemeUseCase
import com.lanrotro.plantix.domain.settings.AppSettings
import com.lanrotro.plantix.domain.unit.WeightUnit
import com.lanrotro.plantix.dukaan_ui.model.DukaanProductUiItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationApplicationInstructionItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationDetailsItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationDetailsWeekItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationProductsRowItem
import com.lanrotro.plantix.fertilizer_calculator.model.FertilizerCombinationStepHeadItem
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerCombinationItem
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerFilterItem
import com.lanrotro.plantix.fertilizer_calculator.ui.FertilizerWeekInputCombination
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.unit_ui.UnitFormatUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The details of one mix: what to apply in which week for the plot, then the shop products for
 * its fertilizers.
 */
@HiltViewModel
class FertilizerCombinationViewModel @Inject constructor(
    private val getFertilizerScheme: GetFertilizerSchemeUseCase,
    private val localizedRes: LocalizedResourcesProvider,
    appSettings: AppSettings,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument fails at construction with IllegalStateException "No arguments set.".
     */
    private val arguments = checkNotNull<FertilizerCombinationArguments>(
        savedStateHandle["combination_arguments"]
    ) { "No arguments set." }
    /**
     * Uses the unit id saved in settings, passing the kilogram id as the default.
     */
    private val userWeightUnit: WeightUnit = WeightUnit.byId(
        appSettings.getWeightUnitId(WeightUnit.Kilogram.id)
    )
    /**
     * Null until loading succeeds; updateProducts does nothing while it is null.
     */
    private var scheme: FertilizationScheme? = null
    private var productsByFertilizer: Map<String, List<DukaanProduct>> = emptyMap()
    private var selectedFertilizerId: String? = null

    private val combinationTextState = MutableStateFlow("")
    internal val combinationText: LiveData<String> = combinationTextState.asLiveData(viewModelScope.coroutineContext)
    /**
     * Starts as Loading and is then set once, either to a FATAL failure or to the full row list.
     */
    private val combinationItemsState =
        MutableStateFlow<Resource<List<FertilizerCombinationDetailsItem>>>(Loading())
    internal val combinationItems: LiveData<Resource<List<FertilizerCombinationDetailsItem>>> =
        combinationItemsState.asLiveData(viewModelScope.coroutineContext)
    private val productsState = MutableStateFlow<List<FertilizerCombinationDetailsItem>>(listOf())
    internal val products: LiveData<List<FertilizerCombinationDetailsItem>> =
        productsState.asLiveData(viewModelScope.coroutineContext)

    /** Products are offered only when the calculator found some for this mix. */
    val showProducts: Boolean
        get() = arguments.showProducts

    init {
        viewModelScope.launch {
            val loadedScheme = getFertilizerScheme(arguments.schemeId)
            // A scheme that cannot be found ends loading with a fatal failure; no text, rows or
            // products are published.
            if (loadedScheme == null) {
                combinationItemsState.emit(Failure(FailureType.FATAL))
                return@launch
            }
            scheme = loadedScheme
            // Fertilizer names are sorted alphabetically and joined with joinToString's default ",
            // " separator into the listing string.
            combinationTextState.emit(
                localizedRes.localizedResources.getString(
                    R.string.npk_calculator_combination_listing,
                    loadedScheme.seasonalInput.sortedBy { it.fertilizerName }.joinToString { it.fertilizerName }
                )
            )
            // Weeks are listed in ascending order, and the fertilizers within each week in their
            // item type's natural order.
            val weeks = loadedScheme.scheduledInput.sortedBy { it.week }.map { input ->
                FertilizerCombinationDetailsWeekItem(
                    FertilizerWeekInputCombination(
                        week = input.week,
                        fertilizers = input.fertilizers.map { it.toItem() }.sorted()
                    )
                )
            }
            combinationItemsState.emit(
                Success(
                    listOf(
                        FertilizerCombinationStepHeadItem(1, R.string.npk_calculator_combination_header),
                        FertilizerCombinationApplicationInstructionItem,
                    ) + weeks
                )
            )
            // Needed because bindProducts may have run before the scheme was loaded, when
            // updateProducts returned early.
            updateProducts()
        }
    }

    /** Takes the products the calculator loaded, by fertilizer id. */
    internal fun bindProducts(products: Map<String, List<DukaanProduct>>) {
        productsByFertilizer = products
        viewModelScope.launch { updateProducts() }
    }

    /** Narrows the products to one fertilizer; null shows the products of all. */
    internal fun onChangeFertilizerFilter(fertilizerId: String?) {
        selectedFertilizerId = fertilizerId
        viewModelScope.launch { updateProducts() }
    }

    /**
     * Only seasonal fertilizers with at least one product take part, and they become the filter
     * chips, with the selected one marked. The shown products are those of the selected
     * fertilizer, or of all fertilizers when none is selected, with duplicates removed by product
     * id. For example, with A having p1 and p2, B having p2 and p3, and C none: no selection shows
     * p1, p2 and p3 with chips A and B, and selecting B shows p2 and p3. An id that matches no
     * chip shows no products and marks no chip.
     */
    private suspend fun updateProducts() {
        val currentScheme = scheme ?: return
        val fertilizers = currentScheme.seasonalInput.filter { !productsByFertilizer[it.fertilizerId].isNullOrEmpty() }
        // When there are no products to show, an empty list is published, so no products row
        // exists.
        if (!showProducts || fertilizers.isEmpty()) {
            productsState.emit(emptyList())
            return
        }
        val shownProducts = fertilizers
            .filter { selectedFertilizerId == null || it.fertilizerId == selectedFertilizerId }
            .flatMap { productsByFertilizer[it.fertilizerId].orEmpty() }
            .distinctBy { it.id }
            .map { DukaanProductUiItem(product = it) }
        productsState.emit(
            listOf(
                FertilizerCombinationProductsRowItem(
                    stepNumber = 2,
                    crop = arguments.crop,
                    productRowItems = shownProducts,
                    fertilizerFilterItems = fertilizers.map {
                        FertilizerFilterItem(it.fertilizerId, it.fertilizerName, it.fertilizerId == selectedFertilizerId)
                    }
                )
            )
        )
    }

    /** The amount is in bags per hectare; shown for the plot in the user's weight unit and in bags. */
    private fun FertilizationScheme.Fertilizer.toItem(): FertilizerCombinationItem {
        // For example, 2 bags per hectare on a 0.5 ha plot gives 1 bag; this is converted to
        // kilograms and then to the user's unit for the weight text.
        val totalAmountInBags = amount * arguments.plotSizeHa
        val totalAmountInKg = WeightUnit.Bag.to(WeightUnit.Kilogram, totalAmountInBags)
        return FertilizerCombinationItem(
            fertilizerName = fertilizerName,
            amountByWeightUnit = UnitFormatUtils.format(
                unit = userWeightUnit,
                value = WeightUnit.Kilogram.to(userWeightUnit, totalAmountInKg),
                withUnitName = true,
                format = localizedRes.localizedResources
            ),
            amountByBagUnit = if (totalAmountInBags > 0.15) {
                // The bag count is shown only above 0.15 bags, without the unit name. For example,
                // 1 bag/ha on 0.1 ha gives 0.1 bags and an empty bag text.
                UnitFormatUtils.format(
                    unit = WeightUnit.Bag,
                    value = totalAmountInBags,
                    format = localizedRes.localizedResources,
                    withUnitName = false
                )
            } else {
                ""
            },
            isExpanded = false
        )
    }
}
