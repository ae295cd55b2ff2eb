/*
 * Robolectric test that the callback passed to YoutubeFullscreenPlayerDialog.show still receives
 * the video id after the activity is recreated. The dialog is shown on a bare AppCompatActivity
 * and the looper is idled so the fragment is added; the activity is then recreated and idled
 * again, and the restored dialog's only YoutubeVideoView is clicked. played must then hold the id
 * exactly once.
 */
package com.lanrotro.plantix.youtube_ui

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The full screen player reports a video start to the callback it was shown with, also after its
 * screen was recreated.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class YoutubeFullscreenPlayerDialogTest {

    @Test
    fun videoStartIsReportedAfterRotation() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val played = mutableListOf<String>()
        YoutubeFullscreenPlayerDialog.show(controller.get(), YoutubeFullscreenPlayerArguments("abcdefghijk")) { played += it }
        ShadowLooper.idleMainLooper()

        controller.recreate()
        ShadowLooper.idleMainLooper()
        val dialog = controller.get().supportFragmentManager.fragments.filterIsInstance<YoutubeFullscreenPlayerDialog>().single()
        (dialog.requireView() as ViewGroup).descendants.filterIsInstance<YoutubeVideoView>().single().performClick()

        assertEquals(listOf("abcdefghijk"), played)
    }
}
