/*
 * The first two moves of the partner promotion take the main controller. The later question, match
 * and no-match steps take the caller's own controller.
 */
package com.lanrotro.plantix.navigation

import androidx.navigation.NavController

interface PartnerPromotionNavigation {

    fun navigateToQuestionnaire(mainNavController: NavController)

    fun navigateToNotInterested(mainNavController: NavController)

    fun navigateToQuestionMainUse(navController: NavController)

    fun navigateToQuestionLicence(navController: NavController)

    fun navigateToMatch(navController: NavController)

    fun navigateToNoMatch(navController: NavController)
}
