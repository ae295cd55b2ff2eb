/*
 * Wraps the upload error list; an absent errors key leaves it null.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadErrorResponse(
    val errors: List<UploadErrorResponseContent>? = null
)
