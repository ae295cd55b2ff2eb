/*
 * Read-only view of Sade state: whether it is active and an integer sync state.
 */
package com.lanrotro.plantix.domain

interface SadeConfig {
    val isSadeActive: Boolean
    val syncState: Int
}
