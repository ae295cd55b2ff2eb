/*
 * Returns the two positive feedback options, INFO_USEFUL then TEXT_CLEAR, in a new list on each
 * call.
 */
package com.lanrotro.plantix.pathogen

object PathogenFeedbackOptionPositiveOptions : () -> List<PathogenFeedbackOption> {
    override fun invoke() = listOf(
        PathogenFeedbackOption.INFO_USEFUL,
        PathogenFeedbackOption.TEXT_CLEAR
    )
}
