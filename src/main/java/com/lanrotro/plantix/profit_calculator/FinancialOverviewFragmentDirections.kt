/*
 * Navigation directions from the financial overview to the crop expenses screen. The single action
 * packs a CropExpensesArguments into a Bundle under "profit_calculator_arguments", the same key
 * EditCropExpensesViewModel reads from SavedStateHandle.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to build actions.
 */
class FinancialOverviewFragmentDirections private constructor() {
    data class ActionToCropExpensesFragment(
        val profitCalculatorArguments: CropExpensesArguments,
    ) : NavDirections {
        override val actionId: Int = R.id.action_toCropExpensesFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the declared class, not the instance. Parcelable wins when both
                // interfaces apply, and if neither applies the exception is thrown each time
                // arguments is read.
                if (Parcelable::class.java.isAssignableFrom(CropExpensesArguments::class.java)) {
                    result.putParcelable("profit_calculator_arguments", this.profitCalculatorArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CropExpensesArguments::class.java)) {
                    result.putSerializable("profit_calculator_arguments", this.profitCalculatorArguments as Serializable)
                } else {
                    throw UnsupportedOperationException("${CropExpensesArguments::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToCropExpensesFragment(profitCalculatorArguments: CropExpensesArguments): NavDirections =
            ActionToCropExpensesFragment(profitCalculatorArguments)
    }
}
