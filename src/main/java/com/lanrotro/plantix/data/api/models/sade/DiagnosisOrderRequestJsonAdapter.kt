/*
 * Converts DiagnosisOrderRequest objects to and from JSON with Moshi, pairing thirteen snake_case
 * keys with constructor parameters. Reading walks the object once and sends each known key through
 * a shared per-type adapter. A bit mask records which of the last three fields appeared. After the
 * object closes, the ten required fields are checked and a cached, reflectively found Kotlin
 * default-argument constructor builds the result. Writing emits all thirteen keys in one fixed
 * order.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes a Moshi instance at construction, so the four value adapters below are resolved once and
 * reused for every read and write.
 */
class DiagnosisOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiagnosisOrderRequest>() {
    /**
     * Each key's position here is the index selectName returns, so the when branches in fromJson
     * depend on this exact order; inserting a key shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plantix_user_id",
        "crop_id",
        "disease_id",
        "picture_id",
        "farmer_phone_number",
        "retailer_phone_number",
        "language_alpha_2", "latitude", "longitude", "mode",
        "whatsapp_opt_in",
        "feature", "origin"
    )

    /**
     * One adapter serves every String property; the trailing name is only a label handed to Moshi,
     * not a restriction on which fields use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userId"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "pathogenId"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java, emptySet(),
        "latitude"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "contactViaWhatsApp"
    )

    /**
     * Caches the reflective constructor lookup; Volatile makes a stored reference visible to other
     * threads, and concurrent first reads may each perform the lookup before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<DiagnosisOrderRequest>? = null

    /**
     * Fills local slots from whatever keys appear, in any order, then validates and constructs
     * once the object is fully consumed.
     */
    override fun fromJson(reader: JsonReader): DiagnosisOrderRequest {
        var userId: String? = null
        var hostKey: String? = null
        var pathogenId: Int? = null
        var picId: String? = null
        var userPhoneNumber: String? = null
        var shopPhoneNumber: String? = null
        var langIso: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var mode: String? = null
        // Starts as false rather than null so it can be unboxed into the primitive parameter even
        // when the key is absent; the constructor then ignores it because bit 10 stays set.
        var contactViaWhatsApp: Boolean? = false
        var feature: String? = null
        var origin: String? = null
        // All bits set means every defaulted parameter takes its class default. Bits 10, 11 and 12
        // correspond to whatsapp_opt_in, feature and origin. If only feature arrives, the mask
        // becomes -1 and 0xfffff7ff, so feature is kept while the other two use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, because each branch assigns
            // without checking.
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here immediately, while an absent key is caught
                    // only after the loop by missingProperty; both raise a JsonDataException that
                    // carries the reader's path.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "plantix_user_id", reader)
                    }
                }
                1 -> {
                    hostKey = stringAdapter.fromJson(reader)
                    if (hostKey == null) {
                        throw Util.unexpectedNull("hostKey", "crop_id", reader)
                    }
                }
                2 -> {
                    pathogenId = intAdapter.fromJson(reader)
                    if (pathogenId == null) {
                        throw Util.unexpectedNull("pathogenId", "disease_id", reader)
                    }
                }
                3 -> {
                    picId = stringAdapter.fromJson(reader)
                    if (picId == null) {
                        throw Util.unexpectedNull("picId", "picture_id", reader)
                    }
                }
                4 -> {
                    userPhoneNumber = stringAdapter.fromJson(reader)
                    if (userPhoneNumber == null) {
                        throw Util.unexpectedNull(
                            "userPhoneNumber",
                            "farmer_phone_number",
                            reader
                        )
                    }
                }
                5 -> {
                    shopPhoneNumber = stringAdapter.fromJson(reader)
                    if (shopPhoneNumber == null) {
                        throw Util.unexpectedNull(
                            "shopPhoneNumber",
                            "retailer_phone_number",
                            reader
                        )
                    }
                }
                6 -> {
                    langIso = stringAdapter.fromJson(reader)
                    if (langIso == null) {
                        throw Util.unexpectedNull("langIso", "language_alpha_2", reader)
                    }
                }
                7 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                8 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                9 -> {
                    mode = stringAdapter.fromJson(reader)
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }
                }
                10 -> {
                    contactViaWhatsApp = booleanAdapter.fromJson(reader)
                    if (contactViaWhatsApp == null) {
                        throw Util.unexpectedNull(
                            "contactViaWhatsApp",
                            "whatsapp_opt_in",
                            reader
                        )
                    }
                    // Clear the default bit so the constructor keeps the parsed value.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    feature = stringAdapter.fromJson(reader)
                    if (feature == null) {
                        throw Util.unexpectedNull(
                            "feature",
                            "feature",
                            reader
                        )
                    }
                    // Clears bit 11 so the parsed feature replaces the default.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    origin = stringAdapter.fromJson(reader)
                    if (origin == null) {
                        throw Util.unexpectedNull(
                            "origin",
                            "origin",
                            reader
                        )
                    }
                    // Clears bit 12 so the parsed origin replaces the default.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, or the next selectName would
                    // land on a value instead of a key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader sits just past this object, which
        // matters when the request is nested inside larger JSON.
        reader.endObject()
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The type list must exactly match the synthetic default-argument constructor:
            // thirteen field types, the Int mask and the marker. Any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException on the first read.
            localConstructor = DiagnosisOrderRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java, Int::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // The first ten arguments throw if their key never appeared. The last three pass through,
        // possibly null, and mask0 tells the constructor to substitute defaults for them. The null
        // marker argument only satisfies the synthetic signature.
        return localConstructor.newInstance(
            userId ?: throw Util.missingProperty("userId", "plantix_user_id", reader),
            hostKey ?: throw Util.missingProperty("hostKey", "crop_id", reader),
            pathogenId ?: throw Util.missingProperty("pathogenId", "disease_id", reader),
            picId ?: throw Util.missingProperty("picId", "picture_id", reader),
            userPhoneNumber ?: throw Util.missingProperty(
                "userPhoneNumber",
                "farmer_phone_number",
                reader
            ),
            shopPhoneNumber ?: throw Util.missingProperty(
                "shopPhoneNumber",
                "retailer_phone_number",
                reader
            ),
            langIso ?: throw Util.missingProperty("langIso", "language_alpha_2", reader),
            latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            mode ?: throw Util.missingProperty("mode", "mode", reader),
            contactViaWhatsApp,
            feature,
            origin,
            mask0,
            null
        )
    }

    /**
     * Writes every property unconditionally in the order of the options list, so the output always
     * holds all thirteen keys; a null request is rejected unless the adapter is wrapped with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DiagnosisOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plantix_user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("crop_id")
        stringAdapter.toJson(writer, value.hostKey)
        writer.name("disease_id")
        intAdapter.toJson(writer, value.pathogenId)
        writer.name("picture_id")
        stringAdapter.toJson(writer, value.picId)
        writer.name("farmer_phone_number")
        stringAdapter.toJson(writer, value.userPhoneNumber)
        writer.name("retailer_phone_number")
        stringAdapter.toJson(writer, value.shopPhoneNumber)
        writer.name("language_alpha_2")
        stringAdapter.toJson(writer, value.langIso)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("whatsapp_opt_in")
        booleanAdapter.toJson(writer, value.contactViaWhatsApp)
        writer.name("feature")
        stringAdapter.toJson(writer, value.feature)
        writer.name("origin")
        stringAdapter.toJson(writer, value.origin)
        writer.endObject()
    }

    /**
     * The returned text names the target type, which identifies this adapter in Moshi error
     * messages and debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "DiagnosisOrderRequest" + ")"
    }
}
