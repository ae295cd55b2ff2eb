/*
 * Converts DukaanShopContactInfo to and from JSON with Moshi, fetching its delegate adapters once
 * in the constructor. fromJson fills three nullable locals, skipping unknown keys, and builds the
 * object after the closing brace; toJson writes name, phone_number and messaging_enabled in that
 * order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * "name" may be absent or null; the other keys are required.
 */
class DukaanShopContactInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanShopContactInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "phone_number",
        "messaging_enabled",
    )

    /**
     * Both string adapters request String::class.java and differ only in how the result is used:
     * this one keeps null for name, the other throws for phone_number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "phoneNumber",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "messagingEnabled",
    )

    /**
     * 43 is the exact length: 21 for GeneratedJsonAdapter(, 21 for DukaanShopContactInfo and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DukaanShopContactInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanShopContactInfo {
        var name: String? = null
        var phoneNumber: String? = null
        var messagingEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // name accepts null or absence alike; phone_number and messaging_enabled throw on
                // a JSON null here and on absence after the loop.
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNumber", "phone_number", reader)
                2 -> messagingEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messagingEnabled", "messaging_enabled", reader)
            }
        }
        reader.endObject()
        // {"phone_number":"1"} throws missingProperty for messaging_enabled, while adding
        // "messaging_enabled":false gives an object with a null name.
        return DukaanShopContactInfo(
            name = name,
            phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number", reader),
            messagingEnabled = messagingEnabled ?: throw Util.missingProperty("messagingEnabled", "messaging_enabled", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanShopContactInfo?) {
        if (value == null) {
            // A null contact is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("phone_number")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.name("messaging_enabled")
        booleanAdapter.toJson(writer, value.messagingEnabled)
        writer.endObject()
    }
}
