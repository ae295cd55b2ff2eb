/*
 * Builds the sections of the financial overview and handles its actions. cropProfits is the shared
 * source: it joins the stored calculator crops with all expenses, drops the crop waiting for
 * deletion and computes each crop's profit. The estimate, crop list and graph sections each map it
 * separately, while the feedback section depends only on whether feedback was given. Crop deletion
 * keeps at most one crop pending and schedules the stored deletion. It also deletes the crop
 * itself after the delay, or at once when asked. The boarding is offered for the first crop that
 * appears, until it is marked shown.
 */
package com.lanrotro.plantix.profit_calculator

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.domain.feedback.FeedbackCategory
import com.lanrotro.plantix.domain.feedback.FeedbackUserRating
import com.lanrotro.plantix.domain.feedback.usecase.IsFeedbackGivenUseCase
import com.lanrotro.plantix.domain.feedback.usecase.SendProfitCalcFinancialOverviewFeedbackUseCase
import com.lanrotro.plantix.domain.feedback.usecase.invoke
import com.lanrotro.plantix.domain.focus_crop.usecase.GetUserFocusCropsUseCase
import com.lanrotro.plantix.domain.profit_calculator.ProfitCalculatorRepository
import com.lanrotro.plantix.domain.profit_calculator.usecase.AddCalculatorCropUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.CancelDelayedCalculatorCropDeletionUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteCalculatorCropDelayedUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.DeleteCalculatorCropUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsFinancialOverviewBoardingShownUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetFinancialOverviewBoardingShownUseCase
import com.lanrotro.plantix.feedback_ui.FeedbackBottomSheetResult
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropsHeadItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewCropsTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewEstimatedTotalProfitItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewFeedbackItem
import com.lanrotro.plantix.profit_calculator.model.FinancialOverviewItem
import com.lanrotro.plantix.profit_calculator.model.ItemRelativePosition
import com.lanrotro.plantix.profit_calculator.ui.GraphBarPresentation
import com.lanrotro.plantix.profit_calculator.ui.GraphBarValue
import com.lanrotro.plantix.profit_calculator.ui.GraphViewData
import com.lanrotro.plantix.profit_calculator.ui.GraphYAxisValue
import com.lanrotro.plantix.profit_calculator.usecase.GetGraphAxisStepsUseCase
import com.lanrotro.plantix.unit_ui.IndiaCurrencyFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The financial overview: the estimated profit of all calculator crops, one row per crop with its
 * profit (income from yield and price less its expenses), the profit graph and the feedback row.
 * A deleted crop is hidden at once and removed after [CROP_DELETION_DELAY_MS] unless undone.
 */
@HiltViewModel
class FinancialOverviewViewModel @Inject constructor(
    repository: ProfitCalculatorRepository,
    getUserFocusCrops: GetUserFocusCropsUseCase,
    private val addCalculatorCrop: AddCalculatorCropUseCase,
    private val deleteCalculatorCropDelayed: DeleteCalculatorCropDelayedUseCase,
    private val cancelDelayedCalculatorCropDeletion: CancelDelayedCalculatorCropDeletionUseCase,
    private val deleteCalculatorCrop: DeleteCalculatorCropUseCase,
    private val isFinancialOverviewBoardingShown: IsFinancialOverviewBoardingShownUseCase,
    private val setFinancialOverviewBoardingShown: SetFinancialOverviewBoardingShownUseCase,
    private val isFeedbackGiven: IsFeedbackGivenUseCase,
    private val sendFeedback: SendProfitCalcFinancialOverviewFeedbackUseCase,
    localizedResourcesProvider: LocalizedResourcesProvider,
) : ViewModel() {

    private val resources: Resources = localizedResourcesProvider.localizedResources
    private val currencyFormatter = IndiaCurrencyFormatter(resources)
    /**
     * A second formatter is used for the graph's y-axis labels with
     * setMinimumPowerOfPrefixConversion(1). Keeping it separate leaves all other amounts on the
     * default formatter.
     */
    private val axisFormatter = IndiaCurrencyFormatter(resources).apply { setMinimumPowerOfPrefixConversion(1) }
    private val getGraphAxisSteps = GetGraphAxisStepsUseCase()

    /**
     * The user's toggle. It takes effect only while at least one crop is in the calculator.
     */
    private val deleteMode = MutableStateFlow(false)
    /**
     * At most one crop waits for deletion, and cropProfits hides it from every section.
     */
    private val pendingCropDeletion = MutableStateFlow<Crop?>(null)
    /**
     * null means the feedback row is not shown, false means shown and unanswered, and true means
     * answered.
     */
    private val feedbackState = MutableStateFlow<Boolean?>(null)

    /** Each crop in the calculator with its profit, in the stored order, without a crop being deleted. */
    private val cropProfits: Flow<List<Pair<Crop, Long>>> = combine(
        repository.getCalculatorCrops(),
        repository.allExpenses,
        pendingCropDeletion
    ) { crops, expenses, pending ->
        crops.filter { it.crop != pending }.map { calculatorCrop ->
            val cropExpenses = expenses.filter { it.crop == calculatorCrop.crop }.sumOf { it.price }
            // Profit is yield times price less the crop's expenses. For example, 40 × 250 = 10000,
            // and with expenses of 1500 and 2500 the profit is 6000. Expenses are matched by crop,
            // so each crop's sum scans every expense.
            calculatorCrop.crop to calculatorCrop.yield * calculatorCrop.pricePerUnit - cropExpenses
        }
    }

    /**
     * The total sums the per-crop profits, so crops with a loss reduce it.
     */
    val estimatedProfit: LiveData<List<FinancialOverviewItem>> = cropProfits.map { profits ->
        val total = profits.sumOf { it.second }
        listOf<FinancialOverviewItem>(FinancialOverviewEstimatedTotalProfitItem(currencyFormatter.format(total), total))
    }.asLiveData(viewModelScope.coroutineContext)

    val cropItems: LiveData<List<FinancialOverviewItem>> = combine(
        cropProfits,
        getUserFocusCrops(),
        deleteMode
    ) { profits, focusCrops, isDeleteMode ->
        val selectedCrops = profits.map { it.first }
        // Focus crops already in the calculator are left out, and every remaining crop goes to
        // otherCrops. Each crop entry thus lands in exactly one of the three groups.
        val userFocusCrops = focusCrops.map { it.crop }.filter { it !in selectedCrops }
        val otherCrops = Crop.entries.filter { it !in selectedCrops && it !in userFocusCrops }
        // Delete mode switches off by itself once the last crop is gone, even though the toggle
        // stays true.
        val deleteModeActive = isDeleteMode && selectedCrops.isNotEmpty()
        listOf<FinancialOverviewItem>(
            FinancialOverviewCropsHeadItem(userFocusCrops, otherCrops, selectedCrops.isNotEmpty(), deleteModeActive)
        ) + profits.mapIndexed { index, (crop, profit) ->
            FinancialOverviewCropItem(
                cropProfitText = currencyFormatter.format(profit),
                cropProfitValue = profit,
                crop = crop,
                relativePosition = if (index == profits.size - 1) ItemRelativePosition.BOTTOM else ItemRelativePosition.MIDDLE,
                isDeleteMode = deleteModeActive
            )
        }
    }.asLiveData(viewModelScope.coroutineContext)

    val cropsProfitGraph: LiveData<List<FinancialOverviewItem>> = cropProfits.map { profits ->
        val total = profits.sumOf { it.second }
        listOf<FinancialOverviewItem>(
            FinancialOverviewCropsTotalProfitItem(
                totalProfitText = currencyFormatter.format(total),
                graphViewData = if (profits.isEmpty()) null else createGraphViewData(profits),
                scrollToCrop = null
            )
        )
    }.asLiveData(viewModelScope.coroutineContext)

    /**
     * filterNotNull keeps this section silent until init decides the row is shown.
     */
    val feedback: LiveData<List<FinancialOverviewItem>> = feedbackState.filterNotNull().map { isSelected ->
        listOf<FinancialOverviewItem>(FinancialOverviewFeedbackItem(isSelected))
    }.asLiveData(viewModelScope.coroutineContext)

    private val _showBoardingForCrop = MutableLiveData<Crop?>(null)
    val showBoardingForCrop: LiveData<Crop?> = _showBoardingForCrop

    private val _showUndoDeleteCropSnackBar = MutableLiveData(false)
    val showUndoDeleteCropSnackBar: LiveData<Boolean> = _showUndoDeleteCropSnackBar

    init {
        viewModelScope.launch {
            // A feedback given earlier leaves the row out.
            if (!isFeedbackGiven(FeedbackCategory.PROFIT_CALC_FINANCIAL_OVERVIEW)) {
                // When feedback was given earlier, the state stays null and the section never
                // emits.
                feedbackState.value = false
            }
        }
        viewModelScope.launch {
            if (!isFinancialOverviewBoardingShown()) {
                // Suspends until the calculator holds at least one crop, then takes the first in
                // stored order. The outer match guarantees the inner first() has an element.
                val firstCrop = cropProfits.first { it.isNotEmpty() }.first().first
                _showBoardingForCrop.value = firstCrop
            }
        }
    }

    fun addCrop(crop: Crop) {
        viewModelScope.launch { addCalculatorCrop(crop) }
    }

    fun setDeleteModeEnabled(enabled: Boolean) {
        deleteMode.value = enabled
    }

    fun queueCropDeletion(crop: Crop) {
        // Only one deletion waits at a time: an earlier one is carried out now.
        pendingCropDeletion.value?.let { earlier -> viewModelScope.launch { executeCropDeletion(earlier) } }
        pendingCropDeletion.value = crop
        // The same delay is used for the in-screen timer below.
        deleteCalculatorCropDelayed(crop, CROP_DELETION_DELAY_MS)
        _showUndoDeleteCropSnackBar.value = true
        viewModelScope.launch {
            // While the screen lives it deletes when due; the scheduled deletion covers the rest.
            delay(CROP_DELETION_DELAY_MS)
            // Comparing with the pending crop skips the deletion when it was undone or replaced
            // meanwhile. A replaced crop was already deleted by the next queueCropDeletion call.
            if (pendingCropDeletion.value == crop) {
                executeCropDeletion(crop)
            }
        }
    }

    fun cancelCropDeletion() {
        // Only the cancellation is sent. The crop reappears because cropProfits no longer filters
        // it out.
        pendingCropDeletion.value?.let { cancelDelayedCalculatorCropDeletion(it) }
        pendingCropDeletion.value = null
        _showUndoDeleteCropSnackBar.value = false
    }

    /**
     * Deletes the crop waiting for deletion now, so the next screen sees the stored state. The
     * returned data emits once that is done (at once when nothing waits).
     */
    fun executePendingCropDeletionImmediate(): LiveData<Unit> {
        val done = MutableLiveData<Unit>()
        viewModelScope.launch {
            pendingCropDeletion.value?.let { executeCropDeletion(it) }
            // The LiveData keeps the value, so an observer attached later still receives it.
            done.value = Unit
        }
        return done
    }

    private suspend fun executeCropDeletion(crop: Crop) {
        // The scheduled deletion is cancelled first so it does not run again for a crop deleted
        // here.
        cancelDelayedCalculatorCropDeletion(crop)
        deleteCalculatorCrop(crop)
        // Pending state is cleared only if it still names this crop, because queueCropDeletion may
        // have replaced it meanwhile. For example, queueing A and then B deletes A right away
        // while B stays pending and hidden.
        if (pendingCropDeletion.value == crop) {
            pendingCropDeletion.value = null
            _showUndoDeleteCropSnackBar.value = false
        }
    }

    fun onFeedbackGiven(rating: FeedbackUserRating, result: FeedbackBottomSheetResult) {
        // The row switches to answered at once, before the send finishes.
        feedbackState.value = true
        viewModelScope.launch {
            sendFeedback(
                rating = rating,
                feedbackId = UUID.randomUUID().toString(),
                userSelectedAnswerKeys = result.selectedOptionKeys,
                userWrittenFeedbackText = result.inputText
            )
        }
    }

    fun setBoardingShown() {
        // Clearing the value first keeps a screen that observes again from showing the boarding a
        // second time.
        _showBoardingForCrop.value = null
        viewModelScope.launch { setFinancialOverviewBoardingShown(true) }
    }

    private fun createGraphViewData(profits: List<Pair<Crop, Long>>): GraphViewData {
        // getGraphAxisSteps receives every profit and GRAPH_AXIS_STEPS. Each value it returns
        // becomes a y-axis entry labelled by axisFormatter.
        val yAxisValues = getGraphAxisSteps(profits.map { it.second }, GRAPH_AXIS_STEPS)
            .map { GraphYAxisValue(it, axisFormatter.format(it)) }
        val bars = profits.map { (crop, profit) ->
            val colorRes = if (profit < 0) R.color.number_negative_color else R.color.number_positive_color
            GraphBarValue(
                id = crop.key,
                value = profit,
                presentation = GraphBarPresentation(
                    iconRes = CropPresentation[crop].drawableRes,
                    barColorRes = colorRes,
                    selectedBarColorRes = colorRes,
                    labelTitle = resources.getString(CropPresentation[crop].nameRes),
                    labelText = currencyFormatter.format(profit),
                    labelTextColor = ResourcesCompat.getColor(resources, colorRes, null)
                )
            )
        }
        return GraphViewData(yAxisValues, bars)
    }

    private companion object {
        /**
         * Used both for the scheduled deletion and for the in-screen timer, so the two are due
         * together.
         */
        const val CROP_DELETION_DELAY_MS = 5_000L
        const val GRAPH_AXIS_STEPS = 4
    }
}
