package com.lanrotro.plantix.domain

/**
 * No retailer entry is offered; stateless singleton.
 */
object HideEntry : SadeEntryStatus()
