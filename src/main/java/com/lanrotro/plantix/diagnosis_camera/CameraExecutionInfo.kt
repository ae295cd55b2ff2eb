package com.lanrotro.plantix.diagnosis_camera

import com.lanrotro.plantix.domain.diagnosis.DiagnosisImageDetectionResult

/**
 * state: 2 result ready, 1 upload running, 0 image being stored, -1 storing failed, -2 upload
 * failed or not started; result is set only for state 2.
 */
data class CameraExecutionInfo(val state: Int, val result: DiagnosisImageDetectionResult? = null)
