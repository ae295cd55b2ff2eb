/*
 * Converts CropPathogensPairing to and from a JSON object keyed host_id and pathogen_ids. Reading
 * walks the object once and matches each name against the options table by index. Each value goes
 * to the string or list-of-Int adapter, and the pairing is built only after endObject; writing
 * emits both keys in that same order.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropPathogensPairingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CropPathogensPairing>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host_id", "pathogen_ids")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "cropKey")

    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java,
        Integer::class.javaObjectType), emptySet(), "pathogenIds")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CropPathogensPairing").append(')')
    }

    override fun fromJson(reader: JsonReader): CropPathogensPairing {
        reader.beginObject()
        var cropKey: String? = null
        var pathogenIds: List<Int>? = null
        while (reader.hasNext()) {
            // Names not in the options table give -1 and are skipped along with their value, so
            // extra fields do not fail the parse; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cropKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cropKey",
                    "host_id", reader)
                1 -> pathogenIds = listOfIntAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pathogenIds", "pathogen_ids", reader)
            }
        }
        reader.endObject()
        return CropPathogensPairing(
            cropKey = cropKey ?: throw Util.missingProperty("cropKey", "host_id", reader),
            pathogenIds = pathogenIds ?: throw Util.missingProperty("pathogenIds", "pathogen_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CropPathogensPairing?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host_id")
        stringAdapter.toJson(writer, value.cropKey)
        writer.name("pathogen_ids")
        listOfIntAdapter.toJson(writer, value.pathogenIds)
        writer.endObject()
    }
}
