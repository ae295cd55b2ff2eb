/*
 * A single home list item without data, reported under PARTNER_ID.
 */
package com.lanrotro.plantix.home.model

object HomePartnerItem : HomeItem {
    override val viewType: Int = HomeTypeIds.PARTNER_ID
}
