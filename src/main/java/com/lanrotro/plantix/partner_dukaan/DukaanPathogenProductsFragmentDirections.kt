/*
 * Builds the single navigation action from this screen to product details. It wraps a
 * ProductDetailsArguments in a NavDirections whose Bundle holds that object under the key
 * "productDetailsArguments".
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers build directions through the companion
 * factory.
 */
class DukaanPathogenProductsFragmentDirections private constructor() {
  data class ActionToDukaanProductDetailsFragment(
    public val productDetailsArguments: ProductDetailsArguments,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_toDukaanProductDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. A type implementing neither makes reading
        // arguments throw UnsupportedOperationException, and the Bundle is rebuilt on each read.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailsArguments::class.java)) {
          result.putParcelable("productDetailsArguments",
              this.productDetailsArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductDetailsArguments::class.java)) {
          result.putSerializable("productDetailsArguments",
              this.productDetailsArguments as Serializable)
        } else {
          throw UnsupportedOperationException(ProductDetailsArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public
        fun actionToDukaanProductDetailsFragment(productDetailsArguments: ProductDetailsArguments):
        NavDirections = ActionToDukaanProductDetailsFragment(productDetailsArguments)
  }
}
