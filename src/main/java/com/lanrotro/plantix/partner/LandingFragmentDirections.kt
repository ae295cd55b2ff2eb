/*
 * Navigation directions for the landing screen: each companion function wraps one argument-free
 * action id into a NavDirections.
 */
package com.lanrotro.plantix.partner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LandingFragmentDirections private constructor() {
  companion object {
    fun actionToQuestionnaire(): NavDirections = ActionOnlyNavDirections(R.id.action_toQuestionnaire)

    fun actionToNotInterestedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_toNotInterestedFragment)
  }
}
