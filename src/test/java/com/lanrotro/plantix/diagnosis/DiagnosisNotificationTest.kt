/*
 * Checks the intents that DiagnosisNotificationNavigationImpl builds for tapped notifications, and
 * the ids of the diagnosis notifications. Each test builds the intent directly from the navigation
 * object with the application context, without posting a notification.
 */
package com.lanrotro.plantix.diagnosis

import android.content.Intent
import androidx.core.os.BundleCompat
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.core.diagnosis.CropDetectedNotification
import com.lanrotro.plantix.core.diagnosis.InvalidImageNotification
import com.lanrotro.plantix.core.diagnosis.PathogenDetectedNotification
import com.lanrotro.plantix.di.navigation.DiagnosisNotificationNavigationImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * A tapped diagnosis notification opens the result of its image; an invalid image leads home.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DiagnosisNotificationTest {

    private val app: App = ApplicationProvider.getApplicationContext()
    private val navigation = DiagnosisNotificationNavigationImpl()

    @Test
    fun pathogenResultOpensThatPathogenOfItsImage() {
        val intent = navigation.getNavIntentToPathogenDetected(app, "image-1", 100321)

        assertEquals(DiagnosisActivity::class.java.name, intent.component?.className)
        // The arguments travel as one parcelable under "diagnosis_arguments". The !! fails the
        // test when the intent has no extras.
        val arguments = BundleCompat.getParcelable(intent.extras!!, "diagnosis_arguments", DiagnosisArguments::class.java)
        assertEquals(PathogenDetectedArguments("image-1", 100321, true, false), arguments)
        // The mask checks only that NEW_TASK is set, so other flags may be present. The intent
        // targets an activity from the application context, which Android requires NEW_TASK for.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun invalidImageLeadsHomeAndKeepsItsOwnNotification() {
        val intent = navigation.getNavIntentToHome(app)

        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // Crop and pathogen notifications with different arguments share one id, so a later one
        // replaces an earlier one in the notification manager. The invalid-image id differs, so
        // that notification stays beside them.
        assertEquals(CropDetectedNotification("a").notificationId, PathogenDetectedNotification("b", 1).notificationId)
        assertNotEquals(InvalidImageNotification.notificationId, CropDetectedNotification("a").notificationId)
    }
}
