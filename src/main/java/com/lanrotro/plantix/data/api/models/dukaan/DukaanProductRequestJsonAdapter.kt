/*
 * Converts between DukaanProductRequest values and JSON. The first four properties are required.
 * The last three have constructor defaults. fromJson collects values in locals and records in the
 * bitmask mask0 which optional keys appeared. When all optional keys appeared, it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection and cached in constructorRef. That constructor takes the mask and fills in defaults
 * for the keys that were absent. toJson always writes all seven keys in declaration order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DukaanProductRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductRequest>() {
    /**
     * The list order fixes the indices 0 to 6 that selectName returns, matching the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "farmer_plantix_user_id",
        "product_id", "latitude", "longitude", "farmer_name", "phone_number", "crop_disease_pair"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    /**
     * This adapter accepts JSON null and returns it, unlike the non-null uses of stringAdapter,
     * which reject it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userName")

    private val nullableCropPathogenPairRequestAdapter:
        JsonAdapter<CropPathogenPairRequest?> =
        moshi.adapter(
            CropPathogenPairRequest::class.java,
            emptySet(), "cropPathogenPair"
        )

    @Volatile
    private var constructorRef:
        Constructor<DukaanProductRequest>? = null

    override fun fromJson(reader: JsonReader): DukaanProductRequest {
        // All bits start set; in the synthetic constructor a set bit means "use the default" for
        // the parameter at that position.
        var mask0 = -1
        var userId: String? = null
        var productId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var userName: String? = null
        var userPhoneNumber: String? = null
        var cropPathogenPair: CropPathogenPairRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "farmer_plantix_user_id",
                        reader)

                }
                1 -> {
                    productId =
                        stringAdapter.fromJson(reader)
                            ?:
                            throw Util.unexpectedNull("productId", "product_id", reader)
                }
                2 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                }
                3 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                        "longitude", reader)
                }
                4 -> {
                    userName =
                        nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 (0x10) marks the fifth parameter, userName, as supplied, even
                    // when the JSON value was null.
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    userPhoneNumber =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    cropPathogenPair = nullableCropPathogenPairRequestAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so no defaults are needed.
        if (mask0 == 0xffffff8f.toInt()) {

            return DukaanProductRequest(
                userId = userId ?: throw Util.missingProperty("userId",
                    "farmer_plantix_user_id", reader),

                productId = productId ?: throw Util.missingProperty("productId", "product_id",
                    reader),

                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude",
                    reader),

                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                    reader),

                userName = userName,
                userPhoneNumber = userPhoneNumber,
                cropPathogenPair = cropPathogenPair
            )
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The argument types must match the data class's parameters in order, with
                // primitive doubles, followed by the Int mask and the marker type, or the lookup
                // throws NoSuchMethodException.
                localConstructorRef = DukaanProductRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, String::class.java, String::class.java,
                    CropPathogenPairRequest::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // Required values are still checked for absence on this path. The trailing null fills
            // the marker parameter, whose only role is to set this constructor apart from the
            // primary one.
            return localConstructorRef.newInstance(
                userId ?: throw Util.missingProperty("userId", "farmer_plantix_user_id", reader),

                productId ?: throw Util.missingProperty("productId", "product_id", reader),

                latitude ?: throw Util.missingProperty("latitude", "latitude", reader),

                longitude ?: throw Util.missingProperty("longitude", "longitude", reader),

                userName,
                userPhoneNumber,
                cropPathogenPair,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DukaanProductRequest?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("farmer_plantix_user_id")
        stringAdapter.toJson(writer, value_.userId)

        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)

        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)

        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)

        // The three nullable properties are written even when null; whether the key is then
        // emitted depends on the writer's serializeNulls setting.
        writer.name("farmer_name")
        nullableStringAdapter.toJson(writer, value_.userName)

        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.userPhoneNumber)

        writer.name("crop_disease_pair")
        nullableCropPathogenPairRequestAdapter.toJson(writer, value_.cropPathogenPair)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact result length: 21 for the prefix, 20 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("DukaanProductRequest")
        append(')')
    }
}
