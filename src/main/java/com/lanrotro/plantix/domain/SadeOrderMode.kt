/*
 * Sade order modes, MANUAL or BIDDING, each found through a key equal to its name.
 */
package com.lanrotro.plantix.domain

enum class SadeOrderMode(val key:String) {
    MANUAL("MANUAL"),
    BIDDING("BIDDING");

    companion object {
        val map: Map<String, SadeOrderMode> = values().associateBy(SadeOrderMode::key)
    }
}
