package com.lanrotro.plantix.chrome_tabs

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.lanrotro.plantix.res.R.drawable
import com.lanrotro.plantix.ui.R.anim
import com.lanrotro.plantix.ui.R.color

object CustomTabsHelper {

    /**
     * Cached result of findPackageToUse. A null result is not stored, so the lookup repeats on
     * every call until a package is found.
     */
    private var packageNameToUse: String? = null

    /**
     * Find chrome tabs supported package and launch the url.
     *
     * @return false if no chrome tabs supporting package was found, the url is not opened then.
     */
    @JvmStatic
    fun openCustomTab(context: Context, uri: Uri): Boolean {
        val packageManager = context.packageManager
        val packageNameToUse = getPackageNameToUse(packageManager)
        if (packageNameToUse != null) {
            CustomTabsIntent.Builder()
                .apply {
                    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(context, color.white))
                        .build()
                    setDefaultColorSchemeParams(colorSchemeParams)
                    setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, drawable.ic_actionbar_close))
                    setStartAnimations(context, anim.slide_enter, anim.slide_exit)
                    setExitAnimations(context, anim.slide_pop_enter, anim.slide_pop_exit)
                    setInstantAppsEnabled(true)
                }
                .build().also { customTabsIntent ->
                    customTabsIntent.intent.setPackage(packageNameToUse)
                    // The return inside also exits openCustomTab once the tab is launched.
                    customTabsIntent.launchUrl(context, uri)
                    return true
                }
        }
        return false
    }

    /**
     * @return an [android.content.Intent] for opening an url with chrome tab
     * but without "slide_enter" animation
     */
    fun getCustomTabIntentNoAnimation(context: Context, uri: Uri): Intent? {
        // Same setup as openCustomTab but without start and exit animations; the intent carries
        // the uri and is returned unlaunched for the caller to start.
        val packageManager = context.packageManager
        val packageNameToUse = getPackageNameToUse(packageManager)
        if (packageNameToUse != null) {
            CustomTabsIntent.Builder()
                .apply {
                    val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(ContextCompat.getColor(context, color.white))
                        .build()
                    setDefaultColorSchemeParams(colorSchemeParams)
                    setCloseButtonIcon(BitmapFactory.decodeResource(context.resources, drawable.ic_actionbar_close))
                    setInstantAppsEnabled(true)
                }
                .build().also { customTabsIntent ->
                    return customTabsIntent.intent.also { intent ->
                        intent.setPackage(packageNameToUse)
                        intent.data = uri
                    }
                }
        }
        return null
    }

    /**
     * Not thread-safe: two first calls may both run findPackageToUse. Either one's result ends up
     * cached.
     */
    fun getPackageNameToUse(packageManager: PackageManager): String? {
        val packageName = this.packageNameToUse
        if (packageName == null) {
            this.packageNameToUse = findPackageToUse(packageManager)
        }
        return this.packageNameToUse
    }

    /**
     * Goes through all apps that handle VIEW intents and have a warmup service.
     * Makes a best effort to return a valid package name, preferring Chrome stable, beta and dev.
     *
     *
     * This is **not** threadsafe.
     *
     * @param packageManager A [PackageManager] instance.
     * @return The package name recommended to use for connecting to custom tabs related components.
     */
    fun findPackageToUse(packageManager: PackageManager): String? {
        // Any http URL works here; it only serves to list the apps that handle web links.
        val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.queryIntentActivities(
                activityIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.queryIntentActivities(
                activityIntent,
                0
            )
        }
        val packagesSupportingCustomTabs: MutableList<String> = mutableListOf()
        // A package with several VIEW activities is added only once, so the size check
        // below counts distinct packages.
        for (info in resolvedActivityList) {
            val serviceIntent = Intent()
            serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
            serviceIntent.setPackage(info.activityInfo.packageName)
            // Check if this package also resolves the Custom Tabs service.
            var serviceInfo: ResolveInfo? = null
            // From API 33 the default-only lookup is tried first; if it finds nothing, or below
            // API 33, the flag-less lookup is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                serviceInfo = packageManager.resolveService(
                    serviceIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            }
            if (serviceInfo == null) {
                @Suppress("DEPRECATION")
                serviceInfo = packageManager.resolveService(serviceIntent, 0)
            }
            if (serviceInfo != null && info.activityInfo.packageName !in packagesSupportingCustomTabs) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName)
            }
        }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        return if (packagesSupportingCustomTabs.isEmpty()) {
            null
        } else if (packagesSupportingCustomTabs.size == 1) {
            // A single candidate is used whatever its package name.
            packagesSupportingCustomTabs[0]
        } else if ("com.android.chrome" in packagesSupportingCustomTabs) {
            "com.android.chrome"
        } else if ("com.chrome.beta" in packagesSupportingCustomTabs) {
            "com.chrome.beta"
        } else if ("com.chrome.dev" in packagesSupportingCustomTabs) {
            "com.chrome.dev"
        } else {
            // Several candidates with none of the listed Chrome channels yields null, even though
            // each one supports custom tabs.
            null
        }
    }
}
