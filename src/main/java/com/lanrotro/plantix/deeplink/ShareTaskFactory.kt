/*
 * Each builder wraps country, language and a fixed section name in an AppShareTask. JvmStatic lets
 * Java call them directly.
 */
package com.lanrotro.plantix.deeplink

object ShareTaskFactory {

    @JvmStatic
    fun createAppShareForHerbicides(userCountry: String, userLanguage: String): ShareTask {
        return AppShareTask(userCountry, userLanguage, "herbicides")
    }

    @JvmStatic
    fun createAppShareForSade(userCountry: String, userLanguage: String): ShareTask {
        return AppShareTask(userCountry, userLanguage, "sade")
    }

}
