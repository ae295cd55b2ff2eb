/*
 * Reads and writes ErrorDetail as a JSON object whose only recognised key is "msg", mapped to the
 * nullable message property. fromJson walks the object and records in a bit mask whether "msg" was
 * seen. If it was, it calls the plain constructor; if not, it looks up the defaults-aware
 * constructor by reflection once and caches it in constructorRef. toJson writes "msg" followed by
 * whatever the string adapter emits for message.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.repositories.mapper.DukaanApiErrorResponseMapper.ErrorDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DukaanApiErrorResponseMapper_ErrorDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorDetail>() {
    /**
     * selectName returns 0 for "msg" and -1 for any other name, which drives the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msg")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * Volatile so a constructor found on one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ErrorDetail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "DukaanApiErrorResponseMapper.ErrorDetail" + ")"

    override fun fromJson(reader: JsonReader): ErrorDetail {
        var message: String? = null
        // All bits start set, meaning every parameter still wants its default, and bit 0 stands
        // for message; reading "msg" turns -1 into 0xfffffffe, which selects the direct
        // constructor path below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    // Clears the bit so the constructor default is not applied to this property
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are consumed and ignored, so extra fields
                    // never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return ErrorDetail(
                message = message,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<ErrorDetail> = this.constructorRef
                ?: ErrorDetail::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
