package com.lanrotro.plantix.util

import android.content.Intent

/**
 * Holds the deep link the app was started with, for the main screen to route to once it is up.
 */
interface DeepLinkResolver {

    /** Takes the link of the intent that started the app (its data, or a console push's link), if any. */
    fun onLauncherIntent(intent: Intent?)

    /**
     * The link of the launcher intent, waiting up to [timeout] ms for that intent to arrive; null
     * when it had none or did not arrive in time. A link is handed out once.
     */
    suspend fun getDeepLink(timeout: Long): String?
}
