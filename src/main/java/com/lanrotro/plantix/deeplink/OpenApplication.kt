package com.lanrotro.plantix.deeplink

/**
 * A link that only opens the app, with no screen of its own.
 */
data object OpenApplication : Deeplink()
