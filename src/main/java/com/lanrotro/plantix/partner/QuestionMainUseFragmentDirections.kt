/*
 * Supplies the main-use question screen with one argument-free navigation action,
 * action_toQuestionLicense.
 */
package com.lanrotro.plantix.partner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class QuestionMainUseFragmentDirections private constructor() {
  companion object {
    fun actionToQuestionLicense(): NavDirections = ActionOnlyNavDirections(R.id.action_toQuestionLicense)
  }
}
