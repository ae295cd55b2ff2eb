/*
 * A singleton list row of type 4, bound by RetailerWildCardItemDelegate.
 */
package com.lanrotro.plantix.sade.model

object RetailerWildCardItem : RetailerItem {
    override val type = 4
}
