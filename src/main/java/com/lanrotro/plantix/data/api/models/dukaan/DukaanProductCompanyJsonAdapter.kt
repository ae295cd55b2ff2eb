/*
 * Converts DukaanProductCompany to and from a JSON object with Moshi, where "name" is required and
 * "image_url" is optional. fromJson reads the two known keys by their options index, skips any
 * others, and calls the primary constructor directly with no default handling. toJson writes both
 * keys back in the same order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DukaanProductCompanyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductCompany>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "image_url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "imageUrl",
    )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DukaanProductCompany").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanProductCompany {
        var name: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for name fails at once with unexpectedNull, which
                    // names both the property and the JSON key.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return DukaanProductCompany(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            imageUrl = imageUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanProductCompany?) {
        // Null values are rejected rather than written as JSON null; wrap the adapter with
        // nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)

        writer.endObject()
    }
}
