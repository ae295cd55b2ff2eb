/*
 * Turns a link string into a deeplink object and, only when the factory recognises it, asks the
 * main activity to start it.
 */
package com.lanrotro.plantix.base.activities

import com.lanrotro.plantix.deeplink.DeeplinkFactory

class HandlePossibleDeepLinkAction(
    private val link: String,
    private val activity: MainActivity
) {
    suspend fun run() {
        val deeplink = DeeplinkFactory.getDeeplink(deeplinkString = link)
        if (deeplink != null) {
            activity.startDeeplink(deeplink)
        }
    }
}
