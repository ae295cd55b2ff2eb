/*
 * Builds a quality-check page address with the language code as its first path segment and opens
 * it in a custom tab.
 */
package com.lanrotro.plantix.dukaan_ui

import android.content.Context
import android.net.Uri
import com.lanrotro.plantix.chrome_tabs.CustomTabsHelper

object QualityCheckLinkHelper {
    fun openQualityCheckLink(context: Context, language: String) {
        val qualityLink = String.format(
            "https://quality.example/%s/quality-check/", language
        )
        CustomTabsHelper.openCustomTab(context, Uri.parse(qualityLink))
    }
}
