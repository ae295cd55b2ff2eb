/*
 * Holds the checked fields of a pathogen alert remote message, passed from the mapper to the
 * worker's scheduler.
 */
package com.lanrotro.plantix.remote_notification.impl

import com.lanrotro.plantix.domain.crop.Crop

internal data class PathogenAlertData(
    val pathogenId: Int,
    val crop: Crop,
    val defaultImage: String,
    val pathogenName: String?,
    val eventTypeKey: String
)
