/*
 * Builds the launch Intent for MainActivity and reads it back on the receiving side. IntentBuilder
 * mutates one Intent: defaults are set when it is constructed, each setter adds extras or flags,
 * and build or start finishes it. IntentResolver reads the same extras with defaults for absent
 * keys. Both use the private key constants in the companion object, so keys written by one are the
 * keys read by the other.
 */
package com.lanrotro.plantix.base.activities

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.lanrotro.plantix.base.navigation.MainScreen
import javax.inject.Inject

@Suppress("DEPRECATION")
class MainStack {

    /**
     * Each setter returns this builder so calls can be chained. Every call changes the same
     * startIntent, so later calls override earlier ones for the same key or flags.
     */
    class IntentBuilder @Inject constructor(val application: Application) {

        val intentStack: ArrayList<Intent> = ArrayList()
        val startIntent: Intent = Intent(application, MainActivity::class.java).apply {
            // Needed for starting an Activity from the application context
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putParcelableArrayListExtra(OPEN_ACTIVITIES, intentStack)
            putExtra(MAIN_SCREEN, MainScreen.HOME)
        }

        /**
         * Copies only from an intent that carries a MAIN_SCREEN extra. Its flags replace the
         * NEW_TASK default, and its extras, including its MAIN_SCREEN, overwrite the ones already
         * set.
         */
        fun fromOldIntent(oldIntent: Intent): IntentBuilder = apply {
            if (IntentResolver.isResolvable(oldIntent)) {
                startIntent.data = oldIntent.data
                startIntent.flags = oldIntent.flags
                // Copy all extras
                startIntent.putExtras(oldIntent)
            }
        }

        fun setMainScreen(mainScreen: MainScreen, args: Bundle? = null): IntentBuilder = apply {
            startIntent.putExtra(MAIN_SCREEN, mainScreen)
            startIntent.putExtra(ARGS_BUNDLE, args)
        }

        fun setRecreate(recreate: Boolean = true): IntentBuilder = apply {
            startIntent.putExtra(RECREATE, recreate)
        }

        fun setConsumed(): IntentBuilder = apply {
            startIntent.putExtra(IS_CONSUMED, true)
        }

        fun nextIntent(intent: Intent): IntentBuilder = apply {
            intentStack.add(intent)
        }

        /**
         * Assigns the flags rather than adding to them, so any flags copied by fromOldIntent are
         * discarded.
         */
        fun setClearTask(clear: Boolean): IntentBuilder = apply {
            startIntent.flags = if (clear) {
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            } else {
                Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun start(args: Bundle? = null, uri: Uri? = null) {
            application.startActivity(build(args, uri))
        }

        /**
         * Returns startIntent itself, not a copy. Bundle entries in args are merged at top level,
         * unlike setMainScreen's nested ARGS_BUNDLE. The data always becomes uri, so build() with
         * no uri clears data copied by fromOldIntent.
         */
        fun build(args: Bundle? = null, uri: Uri? = null): Intent {
            args?.let { startIntent.putExtras(it) }
            return startIntent.setData(uri)
        }
    }

    companion object {
        private const val MAIN_SCREEN = "MainActivityStack_MAIN_SCREEN"
        private const val ARGS_BUNDLE = "MainActivityStack_ARGS_BUNDLE"
        private const val RECREATE = "MainActivityStack_RECREATE"
        private const val OPEN_ACTIVITIES = "MainActivityStack_OPEN_ACTIVITIES"
        private const val IS_CONSUMED = "MainActivityStack_IS_CONSUMED"
    }

    object IntentResolver {

        fun isResolvable(intent: Intent): Boolean {
            return intent.hasExtra(MAIN_SCREEN)
        }

        fun getMainScreen(intent: Intent): MainScreen? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(MAIN_SCREEN, MainScreen::class.java)
            } else {
                // noinspection: Deprecated in API
                intent.getSerializableExtra(MAIN_SCREEN) as MainScreen?
            }
        }

        fun getMainScreenArguments(intent: Intent): Bundle? {
            return IntentCompat.getParcelableExtra(intent, ARGS_BUNDLE, Bundle::class.java)
        }

        /**
         * A missing list gives an empty list, never null.
         */
        fun getIntents(intent: Intent): List<Intent> {
            return IntentCompat.getParcelableArrayListExtra(intent, OPEN_ACTIVITIES, Intent::class.java) ?: emptyList()
        }

        fun isRecreate(intent: Intent): Boolean {
            return intent.getBooleanExtra(RECREATE, false)
        }

        /**
         * An intent without the flag counts as not consumed; only setConsumed makes this return
         * false.
         */
        fun isNotConsumed(intent: Intent): Boolean {
            return !intent.getBooleanExtra(IS_CONSUMED, false)
        }
    }
}
