/*
 * Follows the launch chain inside one Robolectric test. With StandInServer running, it builds the
 * activity each intent names and drives it to resumed. It prints and screenshots that activity,
 * then takes the next intent the activity or the application started. The loop ends when no start
 * is pending or after MAX_SCREENS screens, and finally stops the server even when a step throws.
 */
package com.lanrotro.plantix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanrotro.plantix.base.activities.LaunchActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/**
 * The program's start (README "Run"): the real App from the manifest, LaunchActivity created as the
 * host creates it from the launcher, then each started activity in turn until a screen starts no
 * other. Prints each screen's views and writes a screenshot to target/start-<n>-<screen>.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        StandInServer.start()
        try {
            val app: App = RuntimeEnvironment.getApplication() as App
            var intent: Intent? = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, LaunchActivity::class.java.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var screen = 0
            // MAX_SCREENS caps the walk at five, so activities that keep starting each other
            // cannot loop forever.
            while (intent != null && screen < MAX_SCREENS) {
                // Only explicit intents work here: a missing component throws at !!.
                val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                // LaunchActivity keeps its splash drawn until it finishes: a window is shown only for a
                // screen that stays.
                val controller = Robolectric.buildActivity(activityClass, intent).create().start().postCreate(null).resume()
                val activity = controller.get()
                // Idling runs the work the activity posted, so isFinishing is current before it
                // decides on visible; the second idle runs what becoming visible posted.
                ShadowLooper.idleMainLooper()
                if (!activity.isFinishing) controller.visible()
                ShadowLooper.idleMainLooper()
                screen++
                show(activity, screen)
                // nextStartedActivity removes the intent it returns; the activity's own starts are
                // checked before those made from the application context.
                intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            }
        } finally {
            StandInServer.stop()
        }
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== Screen $screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printTree(root, "  ")
        // A window that was never laid out has zero width or height and gets no screenshot.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-$screen-${activity.javaClass.simpleName}.png")
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: ${file.path}")
        }
    }

    private fun printTree(view: View, indent: String) {
        // A GONE view is skipped with its whole subtree; INVISIBLE ones are printed and marked.
        if (view.visibility == View.GONE) return
        val id = if (view.id != View.NO_ID) {
            // Ids missing from the resources make getResourceEntryName throw; such views print
            // without a name.
            runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        } else {
            ""
        }
        // Covers TextView subclasses such as Button and EditText too; empty text prints nothing.
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val hidden = if (view.visibility == View.INVISIBLE) " (invisible)" else ""
        println("$indent${view.javaClass.simpleName}$id$text$hidden")
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                printTree(view.getChildAt(i), "$indent  ")
            }
        }
    }

    companion object {
        private const val MAX_SCREENS = 5
    }
}
