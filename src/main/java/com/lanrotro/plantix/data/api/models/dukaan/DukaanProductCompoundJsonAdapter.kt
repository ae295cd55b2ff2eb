/*
 * Converts DukaanProductCompound to and from a JSON object with Moshi, where "name" must be
 * present and non-null and "plant_protection_product_id" is nullable. fromJson records in a mask
 * whether the id key appeared. If it did, fromJson calls the primary constructor; if not, it calls
 * the Kotlin default-arguments constructor, found by reflection and cached in constructorRef.
 * toJson writes both keys in order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DukaanProductCompoundJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductCompound>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "plant_protection_product_id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "plantProtectionProductId",
    )

    @Volatile
    private var constructorRef: Constructor<DukaanProductCompound>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DukaanProductCompound").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanProductCompound {
        // Only bit 1, for the id, is ever cleared. Name is not tracked in the mask: a missing name
        // throws missingProperty on either branch, and an explicit null throws unexpectedNull
        // while reading.
        var maskCounter = -1
        var name: String? = null
        var plantProtectionProductId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    plantProtectionProductId = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffffdu.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd means the id key was present, even as JSON null, so the direct call suffices.
        // Otherwise the mask stays -1 and the reflective branch lets the constructor fill in the
        // id's default.
        if (maskCounter == 0xfffffffdu.toInt()) {
            return DukaanProductCompound(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                plantProtectionProductId = plantProtectionProductId,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the two property types, then the int mask, then the
                // DefaultConstructorMarker, and it must match the class's constructor exactly. The
                // lookup happens once and is reused through constructorRef.
                localConstructor = DukaanProductCompound::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                plantProtectionProductId,
                maskCounter,
                /* DefaultConstructorMarker= */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DukaanProductCompound?) {
        // Null values are rejected rather than written as JSON null, so callers must wrap the
        // adapter with nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("plant_protection_product_id")
        nullableStringAdapter.toJson(writer, value.plantProtectionProductId)

        writer.endObject()
    }
}
