/*
 * Generated-style navigation directions for the action to the crop expenses screen. The action
 * carries one CropExpensesArguments under the key "profit_calculator_arguments". A fresh Bundle is
 * built each time arguments is read.
 */
package com.lanrotro.plantix.profit_calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class CropExpensesBoardingFragmentDirections {
  data class ActionToCropExpensesFragment(
    val profitCalculatorArguments: CropExpensesArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_toCropExpensesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. Neither interface leads to UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CropExpensesArguments::class.java)) {
          result.putParcelable("profit_calculator_arguments",
              this.profitCalculatorArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CropExpensesArguments::class.java)) {
          result.putSerializable("profit_calculator_arguments",
              this.profitCalculatorArguments as Serializable)
        } else {
          throw UnsupportedOperationException(CropExpensesArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the NavDirections interface rather than the concrete data class.
     */
    fun actionToCropExpensesFragment(profitCalculatorArguments: CropExpensesArguments):
        NavDirections = ActionToCropExpensesFragment(profitCalculatorArguments)
  }
}
