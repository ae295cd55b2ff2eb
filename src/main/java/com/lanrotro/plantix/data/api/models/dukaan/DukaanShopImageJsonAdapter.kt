/*
 * Reads and writes DukaanShopImage as a JSON object. fromJson matches each key against a prepared
 * option table and reads both values through one shared String adapter. It builds the object only
 * after the closing brace. toJson writes "type" and then "url".
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Both keys are required and non-null.
 */
class DukaanShopImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanShopImage>() {
    /**
     * The order matters: selectName returns 0 for "type" and 1 for "url", which are the indexes
     * the cases in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "imageType",
    )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DukaanShopImage").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanShopImage {
        var imageType: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped along with their values, so extra fields
            // in a response are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null fails here at once, while a key that is absent altogether is
                // caught only after endObject. A repeated key keeps its last value.
                0 -> imageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageType", "type", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
            }
        }
        reader.endObject()
        return DukaanShopImage(
            imageType = imageType ?: throw Util.missingProperty("imageType", "type", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanShopImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.imageType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
