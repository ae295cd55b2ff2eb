/*
 * Turns a remote message data map into PathogenAlertData. Each required field is checked in turn,
 * and the first one that is missing, blank or invalid throws IllegalArgumentException with its own
 * message.
 */
package com.lanrotro.plantix.remote_notification.impl.mapper

import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.remote_notification.impl.PathogenAlertData

internal object PathogenAlertDataMapper {

    fun map(data: Map<String, String>): PathogenAlertData {
        val pathogenIdText = requireNotNull(data["pathogen_id"]) {
            "Can not map remote pathogen alert without pathogen id."
        }
        // A non-numeric id such as "abc" makes toIntOrNull return null, which fails here.
        val pathogenId = requireNotNull(pathogenIdText.toIntOrNull()) {
            "Can not map remote pathogen alert with wrong format of pathogen id: $pathogenIdText"
        }
        // Zero is rejected as well, since the check requires a strictly positive id.
        require(pathogenId > 0) {
            "Can not map remote pathogen alert with negative pathogen id: $pathogenIdText"
        }
        val defaultImage = data["default_image"]
        val cropKey = data["host_id"]
        // The name is optional, and a blank value is stored as null.
        val pathogenName = data["pathogen_name"]?.takeIf { it.isNotBlank() }
        require(!defaultImage.isNullOrBlank()) { "Can not map remote pathogen alert without default image." }
        require(!cropKey.isNullOrBlank()) { "Can not map remote pathogen alert without crop key." }
        // The key is checked with Crop.contains before Crop.fromKey is called, so an unsupported
        // key fails with this message.
        require(Crop.contains(cropKey)) { "Can not map remote pathogen alert with unsupported crop key: $cropKey\"" }
        val crop = Crop.fromKey(cropKey)
        val eventTypeKey = data["event_type"]
        require(!eventTypeKey.isNullOrBlank()) { "Can not map remote pathogen alert without event type." }
        return PathogenAlertData(
            pathogenId = pathogenId,
            crop = crop,
            defaultImage = defaultImage,
            pathogenName = pathogenName,
            eventTypeKey = eventTypeKey,
        )
    }
}
