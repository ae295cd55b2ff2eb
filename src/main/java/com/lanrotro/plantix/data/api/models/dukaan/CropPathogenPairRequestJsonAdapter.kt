/*
 * Converts CropPathogenPairRequest to and from a two-key JSON object, mapping "crop" to cropKey
 * through a String delegate and "disease" to pathogenId through an Int delegate. Both keys are
 * required: an explicit null fails as soon as it is read, and an absent key fails after the object
 * closes. Moshi selects this class because CropPathogenPairRequest is annotated
 * @JsonClass(generateAdapter = true) and this class carries its name plus JsonAdapter.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CropPathogenPairRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CropPathogenPairRequest>() {
    /**
     * Index 0 is crop and index 1 is disease, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("crop", "disease")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cropKey"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "pathogenId"
    )

    override fun toString(): String {
        // 45 is the starting capacity, the 21 + 23 + 1 characters appended.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("CropPathogenPairRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CropPathogenPairRequest {
        var cropKey: String? = null
        var pathogenId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cropKey = stringAdapter.fromJson(reader)
                    if (cropKey == null) {
                        throw unexpectedNull("cropKey", "crop", reader)
                    }
                }
                1 -> {
                    // The Int delegate reads whole JSON numbers such as 12; a fractional value
                    // like 1.5 makes it throw instead of truncating.
                    pathogenId = intAdapter.fromJson(reader)
                    if (pathogenId == null) {
                        throw unexpectedNull("pathogenId", "disease", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"crop": "x"} fails here with missingProperty naming pathogenId and
        // disease.
        return CropPathogenPairRequest(
            cropKey = cropKey ?: throw missingProperty("cropKey", "crop", reader),
            pathogenId = pathogenId ?: throw missingProperty("pathogenId", "disease", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CropPathogenPairRequest?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("crop")
        stringAdapter.toJson(writer, value.cropKey)
        writer.name("disease")
        intAdapter.toJson(writer, value.pathogenId)
        writer.endObject()
    }
}
