/*
 * Converts between DukaanProductRequestResponse and a JSON object with the single key
 * "product_request_id". fromJson skips any other keys. It requires that key to be present and
 * non-null. A null value throws unexpectedNull, and an absent key throws missingProperty, both
 * after the rest of the object has been read. toJson writes the one key and rejects a null value.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DukaanProductRequestResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductRequestResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product_request_id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun fromJson(reader: JsonReader): DukaanProductRequestResponse {
        var requestId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; an explicit null throws at
                    // once.
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "product_request_id", reader)
                }
                -1 -> {
                    // Unknown keys and their full values are skipped, so extra fields in a
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DukaanProductRequestResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "product_request_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DukaanProductRequestResponse?) {
        // Null input must be handled by the nullSafe wrapper, since this method has no JSON form
        // for it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    /**
     * Capacity 50 is the exact result length: 21 for the prefix, 28 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("DukaanProductRequestResponse")
        append(')')
    }
}
