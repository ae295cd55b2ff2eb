/*
 * Deeplink value holding a pathogen id; showPreventiveMeasures defaults to true.
 */
package com.lanrotro.plantix.deeplink

data class OpenPathogenDetails(
    val pathogenId: Int,
    val showPreventiveMeasures: Boolean = true
) : Deeplink()
