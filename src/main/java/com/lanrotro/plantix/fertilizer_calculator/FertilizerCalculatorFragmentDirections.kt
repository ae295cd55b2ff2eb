/*
 * Builds the navigation action from the calculator screen to the combination screen and packs its
 * arguments into a Bundle. The companion factory wraps the arguments in an
 * ActionToFertilizerCombinationFragment, whose arguments getter builds a fresh Bundle on every
 * read.
 */
package com.lanrotro.plantix.fertilizer_calculator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class FertilizerCalculatorFragmentDirections private constructor() {

    data class ActionToFertilizerCombinationFragment(
        @JvmField
        val combinationArguments: FertilizerCombinationArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_toFertilizerCombinationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made against the class, not the instance, so every call takes the
                // same branch; the value is stored under the key combination_arguments, with
                // Parcelable checked before Serializable.
                if (Parcelable::class.java.isAssignableFrom(FertilizerCombinationArguments::class.java)) {
                    result.putParcelable("combination_arguments", combinationArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FertilizerCombinationArguments::class.java)) {
                    result.putSerializable("combination_arguments", combinationArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        FertilizerCombinationArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionToFertilizerCombinationFragment(
            combinationArguments: FertilizerCombinationArguments
        ): NavDirections =   ActionToFertilizerCombinationFragment(
            combinationArguments = combinationArguments
        )
    }
}
