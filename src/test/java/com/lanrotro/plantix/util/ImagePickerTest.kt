/*
 * Points ImagePicker at a file URI in the cache directory with no file behind it, and expects
 * getResizedAndRotatedImage to return null rather than throw.
 */
package com.lanrotro.plantix.util

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import java.io.File
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ImagePickerTest {

    @Test
    fun anImageThatCannotBeOpenedGivesNull() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val deleted = Uri.fromFile(File(app.cacheDir, "deleted.jpg"))
        assertNull(ImagePicker.getResizedAndRotatedImage(app, deleted, File(app.cacheDir, "picked.jpg"), false))
    }
}
