/*
 * Builds the navigation actions that lead away from the product details screen. The companion's
 * factory methods return NavDirections objects, and each one pairs a destination action id with a
 * Bundle of arguments. The Bundle is rebuilt on every read of arguments. It picks Parcelable or
 * Serializable storage by checking the argument's class at runtime.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import java.io.Serializable

class DukaanProductDetailsFragmentDirections private constructor() {
    data class ActionToDukaanShop(
        val shopArguments: ShopArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_toDukaanShop

        @Suppress("CascadeIf")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, so every call gives the same answer.
                // Parcelable is tried first, so a type that implements both interfaces is stored
                // as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ShopArguments::class.java)) {
                    result.putParcelable("shopArguments", this.shopArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ShopArguments::class.java)) {
                    result.putSerializable("shopArguments", this.shopArguments as Serializable)
                } else {
                    // This branch is reached only if ShopArguments implements neither interface.
                    // In that case every read of arguments throws.
                    throw UnsupportedOperationException(ShopArguments::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionToDukaanProductRequestContactDetailsFragment(
        val productId: String,
        val cropPathogenPair: CropPathogenPair?
    ) : NavDirections {
        override val actionId: Int = R.id.action_toDukaanProductRequestContactDetailsFragment

        @Suppress("CascadeIf")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("product_id", this.productId)
                // A null cropPathogenPair is allowed, hence the nullable casts. Unlike the shop
                // action, a type that implements neither interface is left out of the Bundle
                // without any exception.
                if (Parcelable::class.java.isAssignableFrom(CropPathogenPair::class.java)) {
                    result.putParcelable("crop_pathogen_pair", this.cropPathogenPair as
                        Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CropPathogenPair::class.java)) {
                    result.putSerializable("crop_pathogen_pair",
                        this.cropPathogenPair as Serializable?)
                }
                return result
            }
    }

    companion object {
        fun actionToDukaanShop(shopArguments: ShopArguments): NavDirections =
            ActionToDukaanShop(shopArguments)

        fun actionToDukaanProductRequestContactDetailsFragment(
            productId: String,
            cropPathogenPair: CropPathogenPair?
        ): NavDirections = ActionToDukaanProductRequestContactDetailsFragment(productId,
            cropPathogenPair)
    }
}
