package com.lanrotro.plantix.domain.diagnosis

/**
 * State of one diagnosis image upload; Failed and Succeeded are final.
 */
sealed class DiagnosisImageUploadState

object Enqueued : DiagnosisImageUploadState()

object Running : DiagnosisImageUploadState()

object Failed : DiagnosisImageUploadState()

data class Succeeded(val result: DiagnosisImageDetectionResult) : DiagnosisImageUploadState()
