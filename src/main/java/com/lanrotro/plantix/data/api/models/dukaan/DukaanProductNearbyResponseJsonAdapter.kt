/*
 * Converts between DukaanProductNearbyResponse values and JSON objects carrying the keys "product"
 * and "nearby_retailer_ids", using child adapters taken from the Moshi instance at construction.
 * fromJson reads each key's value through its child adapter and keeps it in a local variable. It
 * ignores keys it does not know. It builds the result only after the object closes, so a key may
 * appear in any position. Both properties are required and non-null. toJson writes them back in a
 * fixed order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DukaanProductNearbyResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductNearbyResponse>() {
    /**
     * selectName returns the position of a key in this list (0 for "product", 1 for
     * "nearby_retailer_ids") or -1 for any other key, so the branch numbers in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("product", "nearby_retailer_ids")

    private val dukaanProductResponseAdapter: JsonAdapter<DukaanProductResponse> =
        moshi.adapter(
            DukaanProductResponse::class.java,
            emptySet(), "product"
        )

    /**
     * Int::class.javaObjectType gives java.lang.Integer, because a generic type argument such as
     * List<Int> cannot name the primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "nearbyRetailerIds")

    override fun fromJson(reader: JsonReader): DukaanProductNearbyResponse {
        var product: DukaanProductResponse? = null
        var nearbyRetailerIds: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, and the exception names both the Kotlin
                // property and the JSON key.
                0 -> product = dukaanProductResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)

                // If a key appears more than once, the later value overwrites the earlier one, for
                // this branch and the one above.
                1 -> nearbyRetailerIds = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nearbyRetailerIds", "nearby_retailer_ids", reader)

                -1 -> {
                    // The name and the whole value of an unknown key are both consumed, even when
                    // the value is a nested object or array, so the next hasNext call starts at
                    // the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and this throws missingProperty instead
        // of unexpectedNull.
        return DukaanProductNearbyResponse(
            product = product ?: throw Util.missingProperty("product", "product", reader),
            nearbyRetailerIds = nearbyRetailerIds ?: throw Util.missingProperty(
                "nearbyRetailerIds",
                "nearby_retailer_ids",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: DukaanProductNearbyResponse?) {
        // A null value has no JSON object form here; a caller wanting JSON null must use the
        // nullSafe wrapper, which handles null before reaching this method.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("product")
        dukaanProductResponseAdapter.toJson(writer, value_.product)
        writer.name("nearby_retailer_ids")
        listOfIntAdapter.toJson(writer, value_.nearbyRetailerIds)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(")
            append("DukaanProductNearbyResponse")
            append(')')
        }
}
