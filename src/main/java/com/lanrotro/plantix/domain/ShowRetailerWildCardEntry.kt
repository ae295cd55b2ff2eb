/*
 * A stateless singleton value among the SadeEntryStatus subtypes.
 */
package com.lanrotro.plantix.domain

object ShowRetailerWildCardEntry : SadeEntryStatus()
