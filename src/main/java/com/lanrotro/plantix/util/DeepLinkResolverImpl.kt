package com.lanrotro.plantix.util

import android.content.Intent
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.lanrotro.plantix.fcm.console.ConsoleMessageHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeepLinkResolverImpl @Inject constructor() : DeepLinkResolver, DeepLinkListener {

    /** Null until a launcher intent arrived; then the link it carried, or "" for none. */
    private val launcherLink = MutableStateFlow<String?>(null)

    override fun onLauncherIntent(intent: Intent?) {
        launcherLink.value = (intent?.dataString ?: intent?.extras?.let(ConsoleMessageHandler::getConsoleDeeplinkFromBundle)).orEmpty()
    }

    /** AppsFlyer's deferred or direct deep link counts as the launcher link when one was found. */
    override fun onDeepLinking(result: DeepLinkResult) {
        val link = result.deepLink?.deepLinkValue
        if (result.status == DeepLinkResult.Status.FOUND && !link.isNullOrEmpty()) launcherLink.value = link
    }

    override suspend fun getDeepLink(timeout: Long): String? {
        val link = withTimeoutOrNull(timeout) { launcherLink.filterNotNull().first() } ?: return null
        // Handed out once, so a later start of the main screen does not route to it again.
        launcherLink.compareAndSet(link, "")
        return link.ifEmpty { null }
    }
}
