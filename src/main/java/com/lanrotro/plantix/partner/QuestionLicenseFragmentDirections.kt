/*
 * Supplies the license question screen with its two argument-free navigation actions,
 * action_toMatch and action_toNoMatch.
 */
package com.lanrotro.plantix.partner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class QuestionLicenseFragmentDirections private constructor() {
  companion object {
    fun actionToMatch(): NavDirections = ActionOnlyNavDirections(R.id.action_toMatch)

    fun actionToNoMatch(): NavDirections = ActionOnlyNavDirections(R.id.action_toNoMatch)
  }
}
