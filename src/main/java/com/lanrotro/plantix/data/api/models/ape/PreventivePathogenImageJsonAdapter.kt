/*
 * Moshi adapter for a crop key and its list of image names. fromJson reads the fields in any
 * order, skips unknown keys, and throws when either field is null or absent. toJson writes host_id
 * first, then image_names.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreventivePathogenImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreventivePathogenImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("host_id", "image_names")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cropKey")

    /**
     * The element type is built with Types.newParameterizedType so that Moshi resolves an adapter
     * for List<String> rather than a raw List.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "imageNames")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PreventivePathogenImage").append(')')
    }

    override fun fromJson(reader: JsonReader): PreventivePathogenImage {
        var cropKey: String? = null
        var imageNames: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cropKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cropKey",
                        "host_id", reader)
                // An empty array is accepted and gives an empty list. A JSON null throws right
                // here, not at the end.
                1 -> imageNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageNames",
                        "image_names", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a body with only host_id fails at imageNames with a
        // missing-property error.
        return PreventivePathogenImage(
            cropKey = cropKey ?: throw Util.missingProperty("cropKey", "host_id", reader),
            imageNames = imageNames ?: throw Util.missingProperty("imageNames", "image_names",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreventivePathogenImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing mirrors reading, so toJson output parses back into an equal object.
        writer.beginObject()
        writer.name("host_id")
        stringAdapter.toJson(writer, value.cropKey)
        writer.name("image_names")
        listOfStringAdapter.toJson(writer, value.imageNames)
        writer.endObject()
    }
}
