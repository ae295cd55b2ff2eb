/*
 * Converts UploadErrorResponse to and from a JSON object whose only key is "errors", passing the
 * list itself to a Moshi adapter for List<UploadErrorResponseContent>. fromJson records in a bit
 * mask whether "errors" was seen. When it was, the plain constructor is called. Otherwise a
 * reflective constructor that takes the mask is looked up once, cached in constructorRef and
 * reused.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class UploadErrorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadErrorResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val listOfUploadErrorResponseContentAdapter: JsonAdapter<List<UploadErrorResponseContent>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UploadErrorResponseContent::class.java),
        emptySet(),
        "errors"
    )

    @Volatile
    private var constructorRef: Constructor<UploadErrorResponse>? = null

    override fun toString(): String {
        // 41 is the builder's starting capacity, exactly the 21 + 19 + 1 characters appended.
        return buildString(41) {
            append("GeneratedJsonAdapter(")
            append("UploadErrorResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UploadErrorResponse {
        var errors: List<UploadErrorResponseContent>? = null
        // A set bit tells the synthetic constructor to use the default value for that parameter.
        var flags = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errors = listOfUploadErrorResponseContentAdapter.fromJson(reader)
                    if (errors == null) {
                        throw unexpectedNull("errors", "errors", reader)
                    }
                    // Clears bit 0, turning -1 (0xffffffff) into -2 (0xfffffffe), the value
                    // checked after the loop; a repeated "errors" key just overwrites the list.
                    flags = flags and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when "errors" was read, so errors!! cannot fail here; an absent key
        // leaves flags at -1 and takes the other branch.
        return if (flags == 0xfffffffe.toInt()) {
            UploadErrorResponse(errors!!)
        } else {
            val localConstructor: Constructor<UploadErrorResponse> = this.constructorRef
                ?: UploadErrorResponse::class.java.getDeclaredConstructor(
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passes errors as null with flags -1 and a null marker, so UploadErrorResponse
            // supplies its own value for errors.
            localConstructor.newInstance(
                errors,
                flags,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UploadErrorResponse?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("errors")
        listOfUploadErrorResponseContentAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
