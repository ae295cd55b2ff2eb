package com.lanrotro.plantix.deeplink

/**
 * A link into the app, as DeeplinkFactory maps it. Sealed, so that DeeplinkIntentFactory has to
 * map every kind to a screen.
 */
sealed class Deeplink
