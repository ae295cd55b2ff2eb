/*
 * Reports whether the app has been updated since install, judged by whether its install and
 * last-update timestamps differ. It reads its own package info through the overload that matches
 * the API level.
 */
package com.lanrotro.plantix.domain.app.usecase

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.lanrotro.plantix.core.BuildInformation
import timber.log.Timber

class IsReturningUserUseCase(
    private val application: Application,
    buildInformation: BuildInformation,
) {

    /**
     * The SDK level is checked once, at construction.
     */
    private val isAtLeastTiramisu = buildInformation.osSdkVersion >= Build.VERSION_CODES.TIRAMISU

    operator fun invoke(): Boolean {
        return try {
            val packageInfo = if (isAtLeastTiramisu) {
                application.packageManager.getPackageInfo(
                    application.packageName,
                    PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                @Suppress("DEPRECATION")
                application.packageManager.getPackageInfo(application.packageName, 0)
            }
            // A fresh install has equal timestamps and gives false. Any later update makes them
            // differ.
            packageInfo.firstInstallTime != packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e)
            false
        }
    }
}
