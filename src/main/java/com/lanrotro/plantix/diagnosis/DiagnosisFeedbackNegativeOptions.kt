/*
 * Each call builds a new list of the three negative feedback options, always in the same order.
 */
package com.lanrotro.plantix.diagnosis

internal class DiagnosisFeedbackNegativeOptions : () -> List<DiagnosisFeedbackOption> {
    override fun invoke(): List<DiagnosisFeedbackOption> = listOf(
        DiagnosisFeedbackOption.DIAGNOSIS_WRONG,
        DiagnosisFeedbackOption.INFO_MISSING,
        DiagnosisFeedbackOption.TEXT_UNCLEAR
    )
}
