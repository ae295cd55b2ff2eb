/*
 * Holds a UTM campaign, medium and source; medium and source default to "plantix".
 */
package com.lanrotro.plantix.dynamic_links

data class LinkUtmParams(
    val campaign: String,
    val medium: String = "plantix",
    val source: String = "plantix"
) {
    companion object
}
