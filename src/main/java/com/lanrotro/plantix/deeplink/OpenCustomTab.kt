package com.lanrotro.plantix.deeplink

/**
 * A web page to open in a Custom Tab.
 */
data class OpenCustomTab(val url: String) : Deeplink()
