/*
 * Converts the offers response to and from JSON with Moshi's streaming reader and writer. The
 * constructor gets one adapter per field type from the Moshi instance. fromJson matches each key
 * against the options table by index, keeps the values in nullable locals, and builds the object
 * only after the closing brace, failing if any key was absent or null. toJson writes the four keys
 * in a fixed order and rejects a null value.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DiseaseAdviceDukaanProductOffersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DiseaseAdviceDukaanProductOffersResponse>() {
    /**
     * Indices 0 to 3 here drive the when in fromJson, so any name added or reordered here must be
     * changed there too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count",
            "variants_price_range_lower", "variants_price_range_upper",
            "variants_currency_code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "count")

    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lowestPrice")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "priceCurrencyCode")

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("DiseaseAdviceDukaanProductOffersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DiseaseAdviceDukaanProductOffersResponse {
        var count: Int? = null
        var lowestPrice: Double? = null
        var highestPrice: Double? = null
        var priceCurrencyCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a key that isn't listed,
            // so "count" maps to 0 and an unknown key maps to -1.
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                1 -> lowestPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowestPrice",
                        "variants_price_range_lower", reader)
                2 -> highestPrice = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highestPrice",
                        "variants_price_range_upper", reader)
                3 -> priceCurrencyCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("priceCurrencyCode", "variants_currency_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue is needed after skipName so the reader moves past the unknown
                    // pair's value before the next hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, its last value wins. A missing key, such as an object with no
        // "count", throws here, after the whole object has been read.
        return DiseaseAdviceDukaanProductOffersResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            lowestPrice = lowestPrice ?: throw Util.missingProperty("lowestPrice", "variants_price_range_lower", reader),
            highestPrice = highestPrice ?: throw Util.missingProperty("highestPrice", "variants_price_range_upper", reader),
            priceCurrencyCode = priceCurrencyCode ?: throw Util.missingProperty("priceCurrencyCode", "variants_currency_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DiseaseAdviceDukaanProductOffersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table and use the JSON names, not the
        // Kotlin property names.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("variants_price_range_lower")
        doubleAdapter.toJson(writer, value.lowestPrice)
        writer.name("variants_price_range_upper")
        doubleAdapter.toJson(writer, value.highestPrice)
        writer.name("variants_currency_code")
        stringAdapter.toJson(writer, value.priceCurrencyCode)
        writer.endObject()
    }
}
