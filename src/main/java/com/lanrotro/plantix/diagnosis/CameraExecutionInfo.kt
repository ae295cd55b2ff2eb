/*
 * Pairs a camera state constant from DiagnosisCameraViewModel.State with a detection result, which
 * is null by default.
 */
package com.lanrotro.plantix.diagnosis

import com.lanrotro.plantix.domain.DiagnosisImageDetectionResult

data class CameraExecutionInfo(@DiagnosisCameraViewModel.State val state: Int, val result: DiagnosisImageDetectionResult? = null) {
    companion object
}
