/*
 * Exposes one read-only piece of text for debug display.
 */
package com.lanrotro.plantix.debug.model

interface DebugTextProvider {
    val text: CharSequence
}
