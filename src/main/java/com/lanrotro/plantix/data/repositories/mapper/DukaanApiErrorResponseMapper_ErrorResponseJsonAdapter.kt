/*
 * Reads and writes ErrorResponse as a JSON object whose "detail" key holds an array of ErrorDetail
 * objects. Each element goes through the ErrorDetail adapter that Moshi resolves for
 * List<ErrorDetail>. Reading uses the same mask scheme as the ErrorDetail adapter: bit 0 records
 * whether "detail" appeared, which picks either the plain constructor or a cached reflective one
 * that fills in defaults. Unlike message, details may not be null, so an explicit JSON null is
 * rejected while a missing key falls to the default.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.repositories.mapper.DukaanApiErrorResponseMapper.ErrorDetail
import com.lanrotro.plantix.data.repositories.mapper.DukaanApiErrorResponseMapper.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DukaanApiErrorResponseMapper_ErrorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detail")

    /**
     * Resolved once per adapter instance; the parameterized type makes Moshi supply a list adapter
     * that delegates each element to the ErrorDetail adapter.
     */
    private val listOfErrorDetailAdapter: JsonAdapter<List<ErrorDetail>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ErrorDetail::class.java),
            emptySet(),
            "details",
        )

    @Volatile
    private var constructorRef: Constructor<ErrorResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "DukaanApiErrorResponseMapper.ErrorResponse" + ")"

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var details: List<ErrorDetail>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for "detail" throws a JsonDataException naming both the property
                    // and the JSON key, along with the reader's path.
                    details =
                        listOfErrorDetailAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("details", "detail", reader)
                    // Clears the bit so the constructor default is not applied to this property
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only after "detail" was read successfully, so details is
        // non-null here and the !! below cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return ErrorResponse(
                details = details!!,
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<ErrorResponse> = this.constructorRef
                ?: ErrorResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Reached only when "detail" was absent, so details is still null; bit 0 stays set so
            // the constructor substitutes the declared default instead.
            return localConstructor.newInstance(details, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detail")
        listOfErrorDetailAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
