/*
 * Reads and writes UploadResponse as a JSON object with seven keys, each mapped to one property
 * and each required and non-null. fromJson walks the object once and sends each key, by its index
 * in options, to a delegate adapter that Moshi supplied at construction. It holds each value in a
 * nullable local and builds the response only after endObject, failing for any key that never
 * arrived. toJson writes all seven keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadResponse>() {

    /**
     * The branch numbers in fromJson are positions in this list, so reordering or inserting a name
     * means renumbering the when branches; any key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "image_id",
        "diagnoses_detected",
        "crops",
        "errors",
        "image_feedback",
        "plantix_trace_id",
        "predicted_diagnoses"
    )

    /**
     * Shared by image_id and plantix_trace_id; both are plain strings with no qualifier
     * annotations, so one delegate serves both.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isPathogenDetected"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "crops"
    )

    private val listOfDiagnosisErrorAdapter: JsonAdapter<List<DiagnosisError>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DiagnosisError::class.java),
            emptySet(),
            "errors"
        )

    private val imageFeedbackAdapter: JsonAdapter<ImageFeedback> =  moshi.adapter(
        ImageFeedback::class.java,
        emptySet(),
        "imageFeedback"
    )

    private val listOfPredictedDiagnosesAdapter: JsonAdapter<List<PredictedDiagnoses>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PredictedDiagnoses::class.java),
            emptySet(),
            "predictedDiagnoses"
        )

    override fun toString(): String {
        // 36 is the starting capacity, the 21 + 14 + 1 characters appended.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("UploadResponse").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UploadResponse {
        var imageId: String? = null
        var isPathogenDetected: Boolean? = null
        var crops: List<String>? = null
        var errors: List<DiagnosisError>? = null
        var imageFeedback: ImageFeedback? = null
        var traceId: String? = null
        var predictedDiagnoses: List<PredictedDiagnoses>? = null
        reader.beginObject()
        // Keys may arrive in any order, and a key that appears twice keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    imageId = stringAdapter.fromJson(reader)
                    // An explicit null fails at once; for example, {"image_id": null} reports
                    // imageId and image_id, while a missing key only fails after the loop.
                    if (imageId == null) {
                        throw unexpectedNull("imageId", "image_id", reader)
                    }
                }
                1 -> {
                    isPathogenDetected = booleanAdapter.fromJson(reader)
                    if (isPathogenDetected == null) {
                        throw unexpectedNull("isPathogenDetected", "diagnoses_detected", reader)
                    }
                }
                2 -> {
                    crops = listOfStringAdapter.fromJson(reader)
                    if (crops == null) {
                        throw unexpectedNull("crops", "crops", reader)
                    }
                }
                3 -> {
                    errors = listOfDiagnosisErrorAdapter.fromJson(reader)
                    if (errors == null) {
                        throw unexpectedNull("errors", "errors", reader)
                    }
                }
                4 -> {
                    // image_feedback holds a single nested object decoded by the ImageFeedback
                    // delegate, not a list.
                    imageFeedback = imageFeedbackAdapter.fromJson(reader)
                    if (imageFeedback == null) {
                        throw unexpectedNull("imageFeedback", "image_feedback", reader)
                    }
                }
                5 -> {
                    traceId = stringAdapter.fromJson(reader)
                    if (traceId == null) {
                        throw unexpectedNull("traceId", "plantix_trace_id", reader)
                    }
                }
                6 -> {
                    predictedDiagnoses = listOfPredictedDiagnosesAdapter.fromJson(reader)
                    if (predictedDiagnoses == null) {
                        throw unexpectedNull(
                            "predictedDiagnoses",
                            "predicted_diagnoses",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together these drop both the unknown key and its whole value, including
                    // nested objects or arrays, so the next key still lines up.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing checks run in argument order, so a body lacking both image_id and crops
        // reports imageId, and an empty object {} also fails on imageId.
        return UploadResponse(
            imageId = imageId ?: throw missingProperty("imageId", "image_id", reader),
            isPathogenDetected = isPathogenDetected
                ?: throw missingProperty(
                "isPathogenDetected",
                "diagnoses_detected",
                reader
            ),
            crops = crops ?: throw missingProperty("crops", "crops", reader),
            errors = errors ?: throw missingProperty("errors", "errors", reader),
            imageFeedback = imageFeedback ?: throw missingProperty("imageFeedback", "image_feedback", reader),
            traceId = traceId ?: throw missingProperty("traceId", "plantix_trace_id", reader),
            predictedDiagnoses = predictedDiagnoses ?: throw missingProperty(
                "predictedDiagnoses",
                "predicted_diagnoses",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadResponse?) {
        // A null UploadResponse is refused; callers that want null output must wrap this adapter
        // with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written, empty lists included, since none is optional; this key order
        // is fixed and does not follow the order that was read.
        writer.beginObject()
        writer.name("image_id")
        stringAdapter.toJson(writer, value.imageId)
        writer.name("diagnoses_detected")
        booleanAdapter.toJson(writer, value.isPathogenDetected)
        writer.name("crops")
        listOfStringAdapter.toJson(writer, value.crops)
        writer.name("errors")
        listOfDiagnosisErrorAdapter.toJson(writer, value.errors)
        writer.name("image_feedback")
        imageFeedbackAdapter.toJson(writer, value.imageFeedback)
        writer.name("plantix_trace_id")
        stringAdapter.toJson(writer, value.traceId)
        writer.name("predicted_diagnoses")
        listOfPredictedDiagnosesAdapter.toJson(writer, value.predictedDiagnoses)
        writer.endObject()
    }
}
