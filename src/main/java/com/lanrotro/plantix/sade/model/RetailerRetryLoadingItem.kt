/*
 * A singleton retailer-list row of type 2 that carries no data.
 */
package com.lanrotro.plantix.sade.model

object RetailerRetryLoadingItem : RetailerItem {
    override val type = 2
}
