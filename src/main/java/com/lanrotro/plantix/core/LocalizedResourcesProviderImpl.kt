/*
 * Builds Resources in the language stored in AppSettings, reading the setting again on every
 * property read. The application context's configuration is copied and only its locale is swapped,
 * so settings such as density or screen size stay as they are.
 */
package com.lanrotro.plantix.core

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.lanrotro.plantix.domain.settings.AppSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class LocalizedResourcesProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appSettings: AppSettings
) : LocalizedResourcesProvider {

    /**
     * Built on each access, so a language change shows at once. An empty language keeps the
     * application's own resources.
     */
    override val localizedResources: Resources
        get() {
            val language = appSettings.language
            if (language.isEmpty()) {
                return context.resources
            }
            // This works on a copy so that the application's own configuration is left untouched.
            val configuration = Configuration(context.resources.configuration)
            // The stored code is used as a bare language with no country, e.g. "hi" gives Hindi.
            configuration.setLocale(Locale(language))
            return context.createConfigurationContext(configuration).resources
        }
}
