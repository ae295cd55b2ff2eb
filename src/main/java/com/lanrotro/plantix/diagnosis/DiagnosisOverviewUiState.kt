package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImagePathogenDetected
import com.lanrotro.plantix.domain.pathogens.Pathogen

/**
 * The loaded diagnosis the overview's sections are built from. The numbered sections follow the
 * list order: treatments, then the dosage calculator, then the survey.
 */
sealed class DiagnosisOverviewUiState {
    abstract val diagnosisImage: DiagnosisImagePathogenDetected
    abstract val pppCalculatorStepNumber: Int
    abstract val surveyStepNumber: Int
}

/**
 * A healthy plant: no treatments and no calculator, so the survey takes the recommendations step.
 */
data class HealthyOverviewUiState(
    override val diagnosisImage: DiagnosisImagePathogenDetected.HealthyDetected,
    val recommendationsStep: Int,
) : DiagnosisOverviewUiState() {
    override val pppCalculatorStepNumber: Int get() = recommendationsStep
    override val surveyStepNumber: Int get() = recommendationsStep
}

data class PathogenOverviewUiState(
    override val diagnosisImage: DiagnosisImagePathogenDetected.PathogenDetected,
    val pathogen: Pathogen,
    val treatmentStep: Int,
    val prepareStep: Int,
    val infestationAdvisoryStep: Int,
) : DiagnosisOverviewUiState() {
    val treatmentStepNumber: Int get() = treatmentStep
    override val pppCalculatorStepNumber: Int get() = treatmentStep + 1
    override val surveyStepNumber: Int get() = treatmentStep + 2
}

/**
 * A virus and the pest that carries it; the treatments are those against the pest.
 */
data class VirusVectorOverviewUiState(
    override val diagnosisImage: DiagnosisImagePathogenDetected.VirusVectorDetected,
    val pathogen: Pathogen,
    val vector: Pathogen,
    val infestationAdvisoryStep: Int,
    val prepareForInfestationStep: Int,
    val treatmentStep: Int,
) : DiagnosisOverviewUiState() {
    val vectorPathogen: Pathogen get() = vector
    val treatmentStepNumber: Int get() = treatmentStep
    override val pppCalculatorStepNumber: Int get() = treatmentStep + 1
    override val surveyStepNumber: Int get() = treatmentStep + 2
}
