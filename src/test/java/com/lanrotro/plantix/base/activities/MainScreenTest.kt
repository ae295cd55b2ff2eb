/*
 * Builds MainActivity directly, without LaunchActivity, with StandInServer up and boarding marked
 * done. It checks that selecting a bottom-bar item moves the NavController to the destination of
 * the same id, and that three overflow items each start their activity.
 */
package com.lanrotro.plantix.base.activities

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.legal.LegalActivity
import com.lanrotro.plantix.settings.SettingsActivity
import com.lanrotro.plantix.social.SocialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Each bottom tab opens its screen, and the overflow entries open theirs. */
@RunWith(AppTestRunner::class)
class MainScreenTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        StandInServer.start()
        (RuntimeEnvironment.getApplication() as App).appSettings.isBoardingDone = true
        // setup() runs create through visible; the idle lets posted start-up work finish before a
        // test touches the screen.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun tearDown() {
        StandInServer.stop()
    }

    @Test
    fun tabsOpenTheirScreens() {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!
        val navController = (activity.supportFragmentManager
            .findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
        // Each selection is idled so the navigation lands before its destination is compared; the
        // loop ends back on home.
        for (tab in listOf(R.id.navigation_account, R.id.navigation_dukaan, R.id.navigation_home)) {
            bar.selectedItemId = tab
            ShadowLooper.idleMainLooper()
            assertEquals(tab, navController.currentDestination?.id)
        }
    }

    @Test
    fun menuEntriesOpenTheirScreens() {
        mapOf(
            R.id.menu_item_settings to SettingsActivity::class.java,
            R.id.menu_item_legal to LegalActivity::class.java,
            R.id.menu_item_contact to SocialActivity::class.java,
        ).forEach { (item, screen) ->
            shadowOf(activity).clickMenuItem(item)
            // nextStartedActivity removes the intent it returns, so each item is checked against
            // its own start.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }
}
