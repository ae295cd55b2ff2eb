/*
 * Writes "maize" under TEST_NODE/crop in the Firebase database, calls LoadNodeTask on that
 * reference and expects its task to yield the value read as a String.
 */
package com.lanrotro.plantix.tasks.community.loading

import com.google.firebase.database.FirebaseDatabase
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class LoadNodeTaskTest {

    @Test
    fun callLoadsTheNodeAtTheReference() {
        val reference = FirebaseDatabase.getInstance().reference.child("TEST_NODE").child("crop")
        reference.setValue("maize")

        val task = LoadNodeTask(reference, String::class.java).call()
        var tries = 0
        // Tries is 1 to 199 here, so the loop idles and sleeps at most 199 times, about 5 seconds.
        // If the task is still incomplete after that, reading result fails.
        while (!task.isComplete && ++tries < 200) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(25)
        }
        assertEquals("maize", task.result)
    }
}
