package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A whole advisory event: the minimal fields with its description and nutshell.
 */
@JsonClass(generateAdapter = true)
data class CropAdvisoryEventResponse(
    @Json(name = Ape.Event.ID) val id: Int,
    @Json(name = Ape.Event.IDENTIFIER) val identifier: String,
    @Json(name = Ape.Event.TITLE) val title: String,
    @Json(name = Ape.Event.DESCRIPTION) val description: String,
    @Json(name = Ape.Event.NUTSHELL) val nutshell: String?,
    @Json(name = Ape.Event.START_DAY) val startDay: Int,
    @Json(name = Ape.Event.END_DAY) val endDay: Int,
    @Json(name = Ape.Event.PREVENT_PATHOGENS) val preventPathogens: List<Int>,
    @Json(name = Ape.Event.EVENT_TYPE) val eventType: String,
    @Json(name = Ape.Event.EVENT_CATEGORY) val eventCategory: String,
    @Json(name = Ape.Event.IMAGE_LIST) val eventImageList: CropAdvisoryEventImageResponse,
)
