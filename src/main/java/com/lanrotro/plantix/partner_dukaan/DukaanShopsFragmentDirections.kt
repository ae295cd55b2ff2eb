/*
 * Describes the navigation action from the shops screen to one shop, carrying a single
 * ShopArguments value. The companion factory returns an ActionToDukaanShopFragment, which exposes
 * its action id and an argument Bundle. Equality and hashing depend only on shopArguments.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

public class DukaanShopsFragmentDirections private constructor() {
  public companion object {
    public fun actionToDukaanShopFragment(shopArguments: ShopArguments): NavDirections =
        ActionToDukaanShopFragment(shopArguments)
  }

  public class ActionToDukaanShopFragment(
    public val shopArguments: ShopArguments
  ) : NavDirections {
    public override val actionId: Int = R.id.action_toDukaanShopFragment

    /**
     * A new Bundle is built on each read, with the value stored under the key "shopArguments". The
     * Parcelable check comes first, so a class that implements both interfaces is stored as
     * Parcelable. If it implements neither, the read throws.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ShopArguments::class.java)) {
          result.putParcelable("shopArguments", this.shopArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ShopArguments::class.java)) {
          result.putSerializable("shopArguments", this.shopArguments as Serializable)
        } else {
          throw UnsupportedOperationException(ShopArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Both objects must have exactly the same runtime class; a subclass instance is never equal.
      if (other == null || other::class.java != this::class.java) return false

      other as ActionToDukaanShopFragment

      if (shopArguments != other.shopArguments) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = shopArguments.hashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionToDukaanShopFragment(shopArguments=$shopArguments)"
    }
  }
}
