/*
 * Navigation directions from the contact-details screen to the submit screen, carrying one boolean
 * argument in a Bundle.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion factory as the way to build these directions.
 */
class DukaanProductRequestContactDetailsFragmentDirections private constructor() {
    data class ActionToDukaanProductRequestSubmitFragment(
        val isSubmitWithContactDetails: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_toDukaanProductRequestSubmitFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This key must match the argument name that the destination reads.
                result.putBoolean("is_submit_with_contact_details", this.isSubmitWithContactDetails)
                return result
            }
    }

    companion object {
        fun actionToDukaanProductRequestSubmitFragment(isSubmitWithContactDetails: Boolean):
                NavDirections =
            ActionToDukaanProductRequestSubmitFragment(isSubmitWithContactDetails)
    }
}
