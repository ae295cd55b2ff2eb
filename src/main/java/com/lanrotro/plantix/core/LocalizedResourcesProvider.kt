package com.lanrotro.plantix.core

import android.content.res.Resources

/**
 * Resources in the language the user chose in the app, for code that has no activity context
 * (workers, receivers, view models).
 */
interface LocalizedResourcesProvider {
    val localizedResources: Resources
}
