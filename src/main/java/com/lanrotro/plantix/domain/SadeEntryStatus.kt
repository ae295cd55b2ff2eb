package com.lanrotro.plantix.domain

/**
 * What the diagnosis screens offer for the retailer entry; each kind is a subclass in this package.
 */
sealed class SadeEntryStatus
