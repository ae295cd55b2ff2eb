/*
 * Reports a screen view to AnalyticsService each time a fragment resumes with a view, unless its
 * class name is in the exclusion set. Callbacks arrive only after the instance is registered with
 * a FragmentManager.
 */
package com.lanrotro.plantix.tracking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class AnalyticsFragmentLifecycleCallback(
    val analyticsService: AnalyticsService
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // Fragments with no view are skipped, so they never produce a screen view.
        if (f.view != null && shouldTrackFragment(f)) {
            // Passes both the fully qualified name and the simple name, for example
            // "a.b.HomeFragment" and "HomeFragment".
            analyticsService.onScreenView(f.javaClass.name, f.javaClass.simpleName)
        }
    }

    fun shouldTrackFragment(fragment: Fragment): Boolean {
        // Matching uses the exact runtime class name, so a subclass of a listed fragment is still
        // tracked.
        return !fragmentBlackList.contains(fragment.javaClass.name)
    }

    companion object {

        // Add fragment classes that shouldn't be tracked.
        @JvmField
        val fragmentBlackList = hashSetOf(
            "androidx.navigation.fragment.NavHostFragment",
            "com.lanrotro.plantix.partner.QuestionnaireFragment",

            "com.lanrotro.plantix.debug_drawer.DebugDrawerMenuOverlay",

            "com.lanrotro.plantix.sade.FAQFragment",

            "com.lanrotro.plantix.partner_dukaan.DukaanShopFragment",
            "com.lanrotro.plantix.boarding.BoardingSlidesPagerFragment",
            "com.lanrotro.plantix.boarding.BoardingSlideFragment"
        )
    }
}
