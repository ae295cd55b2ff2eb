package com.lanrotro.plantix.domain

/**
 * The entry first asks for the location permission the retailer list needs; stateless singleton.
 */
object ShowPermissionScreenEntry : SadeEntryStatus()
