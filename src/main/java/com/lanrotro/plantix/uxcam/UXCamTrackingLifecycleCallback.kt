/*
 * Listens to fragment lifecycle events. Each time a fragment that has a view resumes, it sends the
 * fragment's fully qualified class name to the tracker as the screen tag, unless that name is in a
 * fixed exclusion set. The right-to-left flag is fixed when the callback is built and goes with
 * every tag.
 */
package com.lanrotro.plantix.uxcam

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class UXCamTrackingLifecycleCallback(
    private val istRTL: Boolean,
    private val uxCam: UXCamTracking
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // A fragment whose view is null is not tagged. Each later resume of the same fragment tags
        // it again.
        if (f.view != null && shouldTrackFragment(f)) {
            uxCam.setScreenTag(istRTL, f.javaClass.name)
        }
    }

    private fun shouldTrackFragment(fragment: Fragment): Boolean {
        // This is an exact class-name match, so a subclass of a listed fragment has a different
        // name and is still tagged.
        return !fragmentBlackList.contains(fragment.javaClass.name)
    }

    companion object {
        // Fragments whose class names are never sent as screen tags.
        private val fragmentBlackList =
            hashSetOf(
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
