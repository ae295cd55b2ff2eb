package com.lanrotro.plantix.domain

/**
 * What the server detected on an uploaded diagnosis image, as the older camera and upload worker
 * read it: a crop, a crop group, a pathogen, an object or an image quality issue.
 */
sealed class DiagnosisImageDetectionResult
