/*
 * Returns the two negative feedback options, INFO_MISSING then TEXT_UNCLEAR, in a new list on each
 * call.
 */
package com.lanrotro.plantix.pathogen

object PathogenFeedbackOptionNegativeOptions : () -> List<PathogenFeedbackOption> {
    override fun invoke() = listOf(
        PathogenFeedbackOption.INFO_MISSING,
        PathogenFeedbackOption.TEXT_UNCLEAR
    )
}
