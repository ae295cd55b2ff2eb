/*
 * Describes the diagnosis surveys JSON payload as nested immutable values: a response holds
 * surveys, each survey holds questions, and each question holds selectable options, all matched to
 * JSON keys through the Json annotations.
 */
package com.lanrotro.plantix.data.api.models.groundhog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiagnosisSurveysResponse(
    @Json(name = "surveys") val surveys: List<Survey>
) {
    @JsonClass(generateAdapter = true)
    data class Survey(
        @Json(name = "id") val id: String,
        @Json(name = "text") val text: String,
        @Json(name = "questions") val questions: List<Question>
    ) {
        @JsonClass(generateAdapter = true)
        data class Question(
            @Json(name = "id") val id: String,
            @Json(name = "text") val text: String,
            @Json(name = "type") val type: String,
            @Json(name = "options") val options: List<Option>
        ) {
            @JsonClass(generateAdapter = true)
            data class Option(
                @Json(name = "id") val id: String,
                @Json(name = "text") val text: String
            )
        }
    }
}
