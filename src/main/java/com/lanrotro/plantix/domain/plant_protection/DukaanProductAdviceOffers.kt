/*
 * Declares two queries on product offers: a lowest price as a Double and an offer count.
 */
package com.lanrotro.plantix.domain.plant_protection

interface DukaanProductAdviceOffers {
    fun getLowestPrice(): Double

    fun getOfferCount(): Int
}
