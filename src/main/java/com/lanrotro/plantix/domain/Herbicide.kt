/*
 * A read-only herbicide, with its WeedType and its ingredients text.
 */
package com.lanrotro.plantix.domain

interface Herbicide {
    val weedType: WeedType
    val ingredients: String
}
