/*
 * A singleton retailer-list row of type 1 that carries no data.
 */
package com.lanrotro.plantix.sade.model

object RetailerProgressItem : RetailerItem {
    override val type = 1
}
