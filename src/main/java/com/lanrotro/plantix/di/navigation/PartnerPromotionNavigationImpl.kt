/*
 * Moves between the partner promotion screens by passing generated Navigation directions to
 * navigateSafe on the NavController it is given. Each action comes from one fragment's Directions
 * class, so the controller is expected to be on that fragment at the time of the call. The landing
 * fragment leads to the questionnaire or to not interested, then occupation leads to main use,
 * main use to license, and license to match or no match. The class holds no state.
 */
package com.lanrotro.plantix.di.navigation

import androidx.navigation.NavController
import com.lanrotro.plantix.navigation.PartnerPromotionNavigation
import com.lanrotro.plantix.navigation.navigateSafe
import com.lanrotro.plantix.partner.LandingFragmentDirections
import com.lanrotro.plantix.partner.QuestionLicenseFragmentDirections
import com.lanrotro.plantix.partner.QuestionMainUseFragmentDirections
import com.lanrotro.plantix.partner.QuestionOccupationFragmentDirections

class PartnerPromotionNavigationImpl : PartnerPromotionNavigation {
    /**
     * The two landing actions are called on the controller named mainNavController, while the
     * question steps take whichever controller the caller passes.
     */
    override fun navigateToQuestionnaire(mainNavController: NavController) {
        mainNavController.navigateSafe(
            LandingFragmentDirections.actionToQuestionnaire()
        )
    }

    override fun navigateToNotInterested(mainNavController: NavController) {
        mainNavController.navigateSafe(
            LandingFragmentDirections.actionToNotInterestedFragment()
        )
    }

    override fun navigateToQuestionMainUse(navController: NavController) {
        navController.navigateSafe(
            QuestionOccupationFragmentDirections.actionToQuestionMainUse()
        )
    }

    override fun navigateToQuestionLicence(navController: NavController) {
        navController.navigateSafe(
            QuestionMainUseFragmentDirections.actionToQuestionLicense()
        )
    }

    /**
     * Match and no match both start from the license question, so the caller picks one of the two
     * results.
     */
    override fun navigateToMatch(navController: NavController) {
        navController.navigateSafe(
            QuestionLicenseFragmentDirections.actionToMatch()
        )
    }

    override fun navigateToNoMatch(navController: NavController) {
        navController.navigateSafe(
            QuestionLicenseFragmentDirections.actionToNoMatch()
        )
    }
}
