/*
 * Each call builds a new list of the three positive feedback options, always in the same order.
 */
package com.lanrotro.plantix.diagnosis

internal class DiagnosisFeedbackPositiveOptions : () -> List<DiagnosisFeedbackOption> {
    override fun invoke(): List<DiagnosisFeedbackOption> = listOf(
        DiagnosisFeedbackOption.DIAGNOSIS_CORRECT,
        DiagnosisFeedbackOption.INFO_USEFUL,
        DiagnosisFeedbackOption.TEXT_CLEAR
    )
}
