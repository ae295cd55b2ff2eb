/*
 * Supplies the occupation question screen with one argument-free navigation action,
 * action_toQuestionMainUse.
 */
package com.lanrotro.plantix.partner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class QuestionOccupationFragmentDirections private constructor() {
  companion object {
    fun actionToQuestionMainUse(): NavDirections = ActionOnlyNavDirections(R.id.action_toQuestionMainUse)
  }
}
