/*
 * Builds the navigation action from the stage list to the pathogen list. It packs
 * PathogenListArguments into a Bundle under "library_arguments", the key PathogenListViewModel
 * reads back from its SavedStateHandle.
 */
package com.lanrotro.plantix.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class StageListFragmentDirections private constructor() {
  data class ActionToPathogenList(
    val libraryArguments: PathogenListArguments
  ) : NavDirections {
    override val actionId: Int = R.id.action_toPathogenList

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, then Serializable; a type implementing neither throws only
        // when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(PathogenListArguments::class.java)) {
          result.putParcelable("library_arguments", this.libraryArguments as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PathogenListArguments::class.java)) {
          result.putSerializable("library_arguments", this.libraryArguments as Serializable)
        } else {
          throw UnsupportedOperationException(PathogenListArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The private constructor leaves this factory as the way to create the action.
     */
    fun actionToPathogenList(libraryArguments: PathogenListArguments): NavDirections =
        ActionToPathogenList(libraryArguments)
  }
}
