package com.lanrotro.plantix.domain

/**
 * The entry opens the list of retailers near the user; stateless singleton.
 */
object ShowRetailerListEntry : SadeEntryStatus()
