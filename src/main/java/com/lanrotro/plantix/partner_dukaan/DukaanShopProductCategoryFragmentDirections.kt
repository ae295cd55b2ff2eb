/*
 * Builds the navigation action that leads from the product category screen to product details,
 * carrying one ShopProductDetailsArguments value. The companion factory wraps the value in
 * ActionToDukaanShopProductDetails, and the navigation library reads actionId and arguments from
 * it, which packs the value into a Bundle under the key "shopProductDetailsArguments".
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

public class DukaanShopProductCategoryFragmentDirections private constructor() {
  public data class ActionToDukaanShopProductDetails(
    public val shopProductDetailsArguments: ShopProductDetailsArguments,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_toDukaanShopProductDetails

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        // The check tests the declared class, not the runtime value, so the branch is fixed by the
        // type; Parcelable is tried first, so a type implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ShopProductDetailsArguments::class.java)) {
          result.putParcelable("shopProductDetailsArguments", this.shopProductDetailsArguments as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShopProductDetailsArguments::class.java)) {
          result.putSerializable("shopProductDetailsArguments", this.shopProductDetailsArguments as
              Serializable)
        } else {
          // A type implementing neither interface fails only when arguments is read, not when the
          // action is created.
          throw UnsupportedOperationException(ShopProductDetailsArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToDukaanShopProductDetails(shopProductDetailsArguments: ShopProductDetailsArguments):
        NavDirections = ActionToDukaanShopProductDetails(shopProductDetailsArguments)
  }
}
