/*
 * Pesticide toxicity levels numbered 1 for extreme to 4 for slight, with a map from number back to
 * level.
 */
package com.lanrotro.plantix.domain

enum class PesticideToxicity(val toxicityValue:Int) {
    EXTREME(1),
    HIGH(2),
    MODERATE(3),
    SLIGHT(4);
    companion object { val map: Map<Int, PesticideToxicity> = values().associateBy(PesticideToxicity::toxicityValue) }
}
