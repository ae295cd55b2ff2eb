package com.lanrotro.plantix.core

/**
 * Flavor, build type and version of the running app, and the device's SDK level.
 */
interface BuildInformation {
    val flavor: Flavor
    val buildType: BuildType
    val isDebug: Boolean
    val versionCode: Int
    val versionName: String
    val osSdkVersion: Int

    enum class Flavor(val flavorName: String) {
        ALPHA("alpha"),
        PREVIEW("preview"),
        PRODUCTION("production")
    }

    enum class BuildType(val typeName: String) {
        DEBUG("debug"),
        RELEASE("release")
    }
}
