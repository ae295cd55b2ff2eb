/*
 * Navigation directions from the crop expenses screen to the edit screen. The companion factory
 * wraps EditCropExpensesArguments in a NavDirections, which supplies the action id and the
 * argument bundle the navigation controller uses. The bundle stores the arguments under a single
 * key, as Parcelable or else as Serializable.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class CropExpensesFragmentDirections private constructor() {
    data class ActionToEditCropExpensesFragment(
        val profitCalculatorArguments: EditCropExpensesArguments,
    ) : NavDirections {
        override val actionId: Int = R.id.action_toEditCropExpensesFragment

        /**
         * Built under "profit_calculator_arguments", the key EditCropExpensesViewModel reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // EditCropExpensesArguments is Parcelable, so the first branch is taken. The
                // checks test the class, not the instance, so every call takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(EditCropExpensesArguments::class.java)) {
                    result.putParcelable("profit_calculator_arguments", this.profitCalculatorArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EditCropExpensesArguments::class.java)) {
                    result.putSerializable("profit_calculator_arguments", this.profitCalculatorArguments as Serializable)
                } else {
                    throw UnsupportedOperationException("${EditCropExpensesArguments::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToEditCropExpensesFragment(arguments: EditCropExpensesArguments): NavDirections =
            ActionToEditCropExpensesFragment(arguments)
    }
}
