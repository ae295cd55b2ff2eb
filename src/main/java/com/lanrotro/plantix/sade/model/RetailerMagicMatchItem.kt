/*
 * A singleton list row of type 5 that carries no data.
 */
package com.lanrotro.plantix.sade.model

object RetailerMagicMatchItem : RetailerItem {
    override val type = 5
}
