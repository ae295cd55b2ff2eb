/*
 * Builds the home screen's profit calculator card from the profit flow, formatting each value with
 * the India currency formatter, and a separate flag for the card's tooltip. Both are exposed as
 * LiveData. The enabled check is read once at construction, and each profit value maps to null,
 * which hides the card, when it is off. The tooltip decision is taken once, on the profit flow's
 * first emission, and setTooltipSeen records it and hides the tooltip.
 */
package com.lanrotro.plantix.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.home.usecase.SetHomeProfitCalculatorTooltipSeenUseCase
import com.lanrotro.plantix.domain.home.usecase.ShowHomeProfitCalculatorTooltipUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.GetProfitUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.IsProfitCalculatorEnabledUseCase
import com.lanrotro.plantix.home.model.HomeProfitCalculatorItem
import com.lanrotro.plantix.unit_ui.IndiaCurrencyFormatter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class HomeProfitCalculatorViewModel @Inject constructor(
    private val setTooltipSeen: SetHomeProfitCalculatorTooltipSeenUseCase,
    private val showTooltip: ShowHomeProfitCalculatorTooltipUseCase,
    resourceProvider: LocalizedResourcesProvider,
    isProfitCalcEnabled: IsProfitCalculatorEnabledUseCase,
    getProfit: GetProfitUseCase
) : ViewModel() {

    private val indiaCurrencyFormatter = IndiaCurrencyFormatter(resourceProvider.localizedResources)
        .apply {
            setMinimumPowerOfPrefixConversion(1)
        }
    /**
     * Read once, so a later change to the enabled state is seen only by a new view model instance.
     */
    private val isProfitCalcEnabledValue: Boolean = isProfitCalcEnabled()
    private val profitCalculatorItemState: Flow<HomeProfitCalculatorItem?> = getProfit()
        .map {
            if (isProfitCalcEnabledValue) {
                HomeProfitCalculatorItem(indiaCurrencyFormatter.format(it))
            } else {
                null
            }
        }
    private val profitCalculatorItem: LiveData<HomeProfitCalculatorItem?> =
        profitCalculatorItemState.asLiveData(viewModelScope.coroutineContext)

    /**
     * False until the init collector decides, so the tooltip stays hidden before the first profit
     * emission.
     */
    private val showProfitCalculatorTooltipState = MutableStateFlow(false)
    private val showProfitCalculatorTooltip: LiveData<Boolean> =
        showProfitCalculatorTooltipState.asLiveData(viewModelScope.coroutineContext)

    init {
        // Decides the tooltip visibility once, on the first item, then stops collecting.
        viewModelScope.launch {
            // Collects the item flow on its own, apart from the LiveData. The first value, null
            // included, triggers the decision.
            profitCalculatorItemState.collectLatest {
                showProfitCalculatorTooltipState.emit(showTooltip())
                cancel()
            }
        }
    }

    internal fun getProfitCalculatorItem(): LiveData<HomeProfitCalculatorItem?> = profitCalculatorItem

    internal fun getShowProfitCalculatorTooltip(): LiveData<Boolean> = showProfitCalculatorTooltip

    /**
     * The explicit invoke targets the injected use case, which shares this method's name. The
     * local emit then hides the tooltip directly, and showTooltip is not asked again.
     */
    internal fun setTooltipSeen() {
        viewModelScope.launch {
            setTooltipSeen.invoke(true)
            showProfitCalculatorTooltipState.emit(false)
        }
    }
}
