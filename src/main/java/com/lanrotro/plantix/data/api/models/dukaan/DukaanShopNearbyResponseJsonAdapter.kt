/*
 * Converts between the JSON object of a shop near the farmer and DukaanShopNearbyResponse, using
 * Moshi's streaming reader and writer. fromJson reads the keys in any order through the options
 * table and keeps each value in a local variable. It then builds the object with the primary
 * constructor, or, when an optional key was absent, with Kotlin's synthetic default-argument
 * constructor, which it finds by reflection and caches in constructorRef. The reds bit mask links
 * the two paths: each optional key clears its bit while reading, and the final mask picks the
 * constructor and tells the synthetic one which defaults to apply. toJson writes the same eleven
 * keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DukaanShopNearbyResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<DukaanShopNearbyResponse>() {
    /**
     * selectName returns the index of a key in this list, so the when branches 0 to 10 in fromJson
     * must stay in exactly this order; a key not listed gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "address",
        "store_front_image_urls",
        "town",
        "level",
        "latitude",
        "longitude",
        "phone_number",
        "distance_to_farmer",
        "product_stocked_date",
    )
    /**
     * Moshi gives one delegate per value type, and the last argument is the property name used
     * when reporting errors. The same stringAdapter serves name, address, town and phone_number,
     * and doubleAdapter serves latitude, longitude and distance_to_farmer.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shopName")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "shopFrontImages"
    )
    /**
     * Used only for level and product_stocked_date, the two keys that may hold JSON null; every
     * other key goes through a non-null adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "level")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): DukaanShopNearbyResponse {
        // Every local starts as null, so after the loop a null required value means its key never
        // appeared, because an explicit JSON null for those keys already threw inside the loop.
        var id: Int? = null
        var shopName: String? = null
        var address: String? = null
        var shopFrontImages: List<String>? = null
        var village: String? = null
        var level: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var phonNumber: String? = null
        var distanceToFarmer: Double? = null
        var productInStock: String? = null

        // Default-argument mask with one bit per constructor parameter in declaration order,
        // starting with every bit set. Reading level clears bit 5 (0x20) and reading
        // product_stocked_date clears bit 10 (0x400). A bit that is still set tells the synthetic
        // constructor to use that parameter's default.
        var reds: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required key given as JSON null fails here at once, with an exception naming
                // both the Kotlin property and the JSON key. A key that repeats simply overwrites
                // the earlier value.
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id",
                    reader
                )

                1 -> shopName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "shopName",
                    "name", reader
                )

                2 -> address = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "address", "address",
                    reader
                )

                3 -> shopFrontImages = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "shopFrontImages",
                    "store_front_image_urls", reader
                )

                4 -> village = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "village", "town",
                    reader
                )

                // The bit is cleared even when the value is JSON null. An explicit null is
                // therefore passed through as null, while an absent key falls back to the
                // constructor's default.
                5 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFFDF.toInt()
                }

                6 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "latitude",
                    "latitude",
                    reader
                )

                7 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "longitude",
                    "longitude", reader
                )

                8 -> phonNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "phoneNumber",
                    "phone_number", reader
                )

                9 -> distanceToFarmer = doubleAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "distanceToFarmer",
                    "distance_to_farmer", reader
                )

                // Same rule as level, applied to bit 10 of the mask.
                10 -> {
                    productInStock = nullableStringAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFBFF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x420.inv() is the mask with only bits 5 and 10 cleared, meaning both optional keys were
        // present, so every parameter has a real value and the primary constructor is called
        // directly. Example: if level is present and product_stocked_date is absent, reds ends as
        // 0xFFFFFFDF, which does not match, so the else branch runs.
        return if (reds == 0x420.inv()) {
            DukaanShopNearbyResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                shopName = shopName ?: throw missingProperty("shopName", "name", reader),
                address = address ?: throw missingProperty("address", "address", reader),
                shopFrontImages = shopFrontImages ?: throw missingProperty(
                    "shopFrontImages",
                    "store_front_image_urls", reader
                ),
                village = village ?: throw missingProperty("village", "town", reader),
                latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw missingProperty("longitude", "longitude", reader),
                phoneNumber = phonNumber ?: throw missingProperty(
                    "phoneNumber",
                    "phone_number", reader
                ),
                distanceToFarmer = distanceToFarmer ?: throw missingProperty(
                    "distanceToFarmer",
                    "distance_to_farmer", reader
                ),
                level = level,
                productInStockDate = productInStock
            )
        } else {
            // The synthetic constructor takes the eleven properties in declaration order, then the
            // Int mask, then a marker parameter passed as null. The primitive types must match the
            // non-null Int and Double properties, or getDeclaredConstructor throws. The result is
            // stored in the volatile field, so later calls skip the lookup.
            val localConstructor: Constructor<DukaanShopNearbyResponse> = this.constructorRef ?:
            DukaanShopNearbyResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Arguments here are positional, so level must sit sixth, matching the constructor,
            // even though the named call above lists it later. Required values still throw
            // missingProperty if their key never appeared.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                shopName ?: throw missingProperty("shopName", "name", reader),
                address ?: throw missingProperty("address", "address", reader),
                shopFrontImages ?: throw missingProperty(
                    "shopFrontImages",
                    "store_front_image_urls", reader
                ),
                village ?: throw missingProperty("village", "town", reader),
                level,
                latitude ?: throw missingProperty("latitude", "latitude", reader),
                longitude ?: throw missingProperty("longitude", "longitude", reader),
                phonNumber ?: throw missingProperty("phoneNumber", "phone_number", reader),
                distanceToFarmer ?: throw missingProperty(
                    "distanceToFarmer",
                    "distance_to_farmer", reader
                ),
                productInStock,
                reds, null
            )
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(writer: JsonWriter, value_: DukaanShopNearbyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, mapping the Kotlin property names back to
        // the JSON names. For level and product_stocked_date a null value is handed to the writer
        // as null, and whether the key is kept then depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("store_front_image_urls")
        listOfStringAdapter.toJson(writer, value_.shopFrontImages)
        writer.name("town")
        stringAdapter.toJson(writer, value_.village)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("distance_to_farmer")
        doubleAdapter.toJson(writer, value_.distanceToFarmer)
        writer.name("product_stocked_date")
        nullableStringAdapter.toJson(writer, value_.productInStockDate)
        writer.endObject()
    }

    override fun toString(): String {
        // 46 is the exact length of the result: 21 characters of prefix, 24 for the type name and
        // 1 for the closing parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("DukaanShopNearbyResponse")
            append(')')
        }
    }
    /**
     * Cache for the reflective constructor lookup; it stays null until the first object with an
     * absent optional key is read.
     */
    @Volatile
    private var constructorRef: Constructor<DukaanShopNearbyResponse>? = null
}
