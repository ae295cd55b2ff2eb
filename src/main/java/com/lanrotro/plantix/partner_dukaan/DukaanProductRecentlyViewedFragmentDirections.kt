/*
 * Defines the one navigation action from the recently viewed screen to product details. The action
 * is a data class that pairs a fixed action id with ProductDetailsArguments. The companion factory
 * returns it as NavDirections. Its argument bundle is built anew each time arguments is read.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class DukaanProductRecentlyViewedFragmentDirections {
  data class ActionToDukaanProductDetailsFragment(
    val productDetailsArguments: ProductDetailsArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_toDukaanProductDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as a
        // Parcelable. A class implementing neither makes reading arguments throw.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailsArguments::class.java)) {
          result.putParcelable("productDetailsArguments",
              this.productDetailsArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailsArguments::class.java)) {
          result.putSerializable("productDetailsArguments", this.productDetailsArguments as
              Serializable)
        } else {
          throw UnsupportedOperationException(ProductDetailsArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionToDukaanProductDetailsFragment(productDetailsArguments: ProductDetailsArguments): NavDirections =
        ActionToDukaanProductDetailsFragment(productDetailsArguments)
  }
}
