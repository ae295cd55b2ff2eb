/*
 * Derives a pathogen's class from its numeric id range; for example, 250000 maps to VIRUS. Ids
 * outside the listed ranges, including 400000..499999 and negative ids, fall to ADDITIONAL.
 */
package com.lanrotro.plantix.domain.pathogens

object PathogenClassMapping {
    fun get(pathogenId: Int): PathogenClass {
        return when (pathogenId) {
            in 100000..199999 -> PathogenClass.FUNGI
            in 200000..299999 -> PathogenClass.VIRUS
            in 300000..399999 -> PathogenClass.BACTERIA
            in 500000..599999 -> PathogenClass.MITE
            in 600000..699999 -> PathogenClass.INSECT
            in 700000..799999 -> PathogenClass.DEFICIENCY
            else -> PathogenClass.ADDITIONAL
        }
    }
}
