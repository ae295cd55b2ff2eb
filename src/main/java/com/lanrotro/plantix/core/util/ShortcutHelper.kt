/*
 * Publishes two dynamic launcher shortcuts and later recognises the intents they deliver.
 * createShortcuts needs an activity to build labels and intents. The report methods tell the
 * launcher that a shortcut's feature was used. The companion checks compare an incoming intent's
 * action, so the main screen can tell whether it was opened from the diagnosis shortcut or the
 * create-post shortcut.
 */
package com.lanrotro.plantix.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.R

/**
 * The app shortcuts: health check (camera) and new community post. Each opens the launcher
 * activity with the main screen above it, carrying the shortcut's action.
 */
class ShortcutHelper(private val context: Context) {

    fun createShortcuts(activity: Activity, launchActivityClass: Class<out Activity>) {
        val shortcuts = listOf(
            buildShortcut(activity, launchActivityClass, ID_DIAGNOSIS, ACTION_DIAGNOSIS, R.string.shortcut_diagnosis),
            buildShortcut(activity, launchActivityClass, ID_CREATE_POST, ACTION_CREATE_POST, R.string.shortcut_create_post),
        )
        // setDynamicShortcuts replaces the whole dynamic set, so calling this again leaves the
        // same two shortcuts instead of adding duplicates.
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    /**
     * The launcher may use these reports to rank shortcuts; they carry only the shortcut id.
     */
    fun reportDiagnosisUsed() {
        ShortcutManagerCompat.reportShortcutUsed(context, ID_DIAGNOSIS)
    }

    fun reportCreatePostUsed() {
        ShortcutManagerCompat.reportShortcutUsed(context, ID_CREATE_POST)
    }

    private fun buildShortcut(
        activity: Activity,
        launchActivityClass: Class<out Activity>,
        id: String,
        action: String,
        labelRes: Int,
    ): ShortcutInfoCompat {
        // Every shortcut intent needs an action, so the launch intent gets ACTION_MAIN. The main
        // intent's action is the one that isDiagnosisShortcutIntent and
        // isCommunityCreatePostShortcutIntent later match.
        val launchIntent = Intent(activity, launchActivityClass).setAction(Intent.ACTION_MAIN)
        val mainIntent = Intent(activity, MainActivity::class.java).setAction(action)
        val label = activity.getString(labelRes)
        // The same text serves as short and long label, and both shortcuts use the app's own
        // launcher icon.
        return ShortcutInfoCompat.Builder(activity, id)
            .setShortLabel(label)
            .setLongLabel(label)
            .setIcon(IconCompat.createWithResource(activity, activity.applicationInfo.icon))
            .setIntents(arrayOf(launchIntent, mainIntent))
            .build()
    }

    companion object {
        private const val ID_DIAGNOSIS = "diagnosis"
        private const val ID_CREATE_POST = "create_post"
        private const val ACTION_DIAGNOSIS = "com.lanrotro.plantix.shortcut.DIAGNOSIS"
        private const val ACTION_CREATE_POST = "com.lanrotro.plantix.shortcut.CREATE_POST"

        @JvmStatic
        fun isDiagnosisShortcutIntent(intent: Intent): Boolean = intent.action == ACTION_DIAGNOSIS

        @JvmStatic
        fun isCommunityCreatePostShortcutIntent(intent: Intent): Boolean = intent.action == ACTION_CREATE_POST
    }
}
