package com.lanrotro.plantix.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.diagnosis_camera.CameraActivity
import com.lanrotro.plantix.fertilizer_calculator.FertilizerCalculatorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * J3: the home tab of the main screen lists its items and each opens the screen it names.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HomeFragmentTest {

    @Test
    fun homeItemsOpenTheirScreens() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                ShadowLooper.idleMainLooper()
                val homeItems = activity.findViewById<RecyclerView>(R.id.home_items)!!
                assertNotNull(homeItems)
                homeItems.measure(0, 0)
                homeItems.layout(0, 0, 1080, 10000)

                val healthCheckButton = homeItems.findViewWithTag<View>("HEALTH_CHECK_BUTTON")
                healthCheckButton.performClick()
                assertEquals(
                    CameraActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )

                homeItems.findViewById<View>(R.id.button_fertilizer)!!.performClick()
                assertEquals(
                    FertilizerCalculatorActivity::class.java.name,
                    shadowOf(activity).nextStartedActivity.component?.className
                )
            }
        }
    }
}
