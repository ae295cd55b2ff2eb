/*
 * Maps the generated BuildConfig constants and the running OS SDK level onto BuildInformation,
 * reading them again on each access. The companion functions translate the flavor and build-type
 * strings into enums and fail fast on any value they do not list.
 */
package com.lanrotro.plantix

import android.os.Build
import com.lanrotro.plantix.core.BuildInformation
import javax.inject.Inject

class BuildInformationImpl @Inject constructor() : BuildInformation {
    override val flavor: BuildInformation.Flavor get() = flavorOf(BuildConfig.FLAVOR)
    override val buildType: BuildInformation.BuildType get() = buildTypeOf(BuildConfig.BUILD_TYPE)
    override val isDebug: Boolean get() = BuildConfig.DEBUG
    override val versionCode: Int get() = BuildConfig.VERSION_CODE
    override val versionName: String get() = BuildConfig.VERSION_NAME
    override val osSdkVersion: Int get() = Build.VERSION.SDK_INT

    companion object {
        /**
         * The match is exact and case-sensitive, so "Production" throws IllegalStateException.
         */
        internal fun flavorOf(flavor: String): BuildInformation.Flavor {
            return when (flavor) {
                "preview" -> BuildInformation.Flavor.PREVIEW
                "alpha" -> BuildInformation.Flavor.ALPHA
                "production" -> BuildInformation.Flavor.PRODUCTION
                else -> throw IllegalStateException("Unknown flavor: $flavor")
            }
        }

        /**
         * Only "debug" and "release" are accepted; any other build type throws on first access to
         * buildType.
         */
        internal fun buildTypeOf(buildType: String): BuildInformation.BuildType {
            return when (buildType) {
                "debug" -> BuildInformation.BuildType.DEBUG
                "release" -> BuildInformation.BuildType.RELEASE
                else -> throw IllegalStateException("Unknown build type: $buildType")
            }
        }
    }
}
