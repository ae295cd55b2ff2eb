/*
 * Holds activity-wide state for the calculator screens. The first part is a boolean flow that
 * starts as true and is changed only through setShowCropExpenseBoardingFragment. The second is a
 * one-time start-up coroutine launched when the view model is created.
 */
package com.lanrotro.plantix.profit_calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.plantix.domain.profit_calculator.usecase.InitializeProfitCalculatorUseCase
import com.lanrotro.plantix.domain.profit_calculator.usecase.SetUserVisitedProfitCalculatorUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Activity-wide state of the profit calculator. On first start the calculator is seeded with the
 * user's focus crops, and the visit is recorded.
 */
@HiltViewModel
class ProfitCalculatorViewModel @Inject constructor(
    initializeProfitCalculator: InitializeProfitCalculatorUseCase,
    setUserVisitedProfitCalculator: SetUserVisitedProfitCalculatorUseCase,
) : ViewModel() {

    /**
     * Starts as true, so collectors see the boarding as shown until a screen sets it to false. The
     * value lives only in memory and resets with a new view model.
     */
    private val _showCropExpenseBoardingFragment = MutableStateFlow(true)
    val showCropExpenseBoardingFragment: StateFlow<Boolean> = _showCropExpenseBoardingFragment

    init {
        // The two use cases run in sequence in viewModelScope. The visit is recorded only if
        // initialization returns without throwing, and both are cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            initializeProfitCalculator()
            setUserVisitedProfitCalculator(true)
        }
    }

    fun setShowCropExpenseBoardingFragment(show: Boolean) {
        // StateFlow ignores a value equal to the current one, so setting the same boolean twice
        // notifies collectors once.
        _showCropExpenseBoardingFragment.value = show
    }
}
