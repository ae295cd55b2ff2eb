/*
 * Reads and writes DukaanProductVideo as JSON with Moshi: three delegate adapters are fetched once
 * from the given Moshi, fromJson collects the six keys into nullable locals before building the
 * object, and toJson writes them back in the same order. A missing or null required key stops
 * reading with an exception, while unknown keys are skipped.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * url, type and duration_seconds are required; the others may be absent or null.
 */
class DukaanProductVideoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductVideo>() {
    /**
     * The index of each name here is the number used in the when of fromJson, 0 for url up to 5
     * for label.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",
        "type",
        "duration_seconds",
        "thumbnail_url",
        "title",
        "label",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "url",
    )

    /**
     * A long adapter; a JSON number with a fraction or outside the long range makes it throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "durationSeconds",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "thumbnailUrl",
    )

    /**
     * 40 is the exact length: 21 for GeneratedJsonAdapter(, 18 for DukaanProductVideo and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DukaanProductVideo").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanProductVideo {
        var url: String? = null
        var type: String? = null
        var durationSeconds: Long? = null
        var thumbnailUrl: String? = null
        var title: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each required branch throws on a JSON null for its key, naming both the Kotlin
                // property and the JSON key.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> durationSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationSeconds", "duration_seconds", reader)
                3 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
                4 -> title = nullableStringAdapter.fromJson(reader)
                5 -> label = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Null after the loop means the key was absent; an object with url and type but no
        // duration_seconds throws missingProperty for durationSeconds.
        return DukaanProductVideo(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            durationSeconds = durationSeconds ?: throw Util.missingProperty("durationSeconds", "duration_seconds", reader),
            thumbnailUrl = thumbnailUrl,
            title = title,
            label = label,
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanProductVideo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("duration_seconds")
        longAdapter.toJson(writer, value.durationSeconds)
        writer.name("thumbnail_url")
        nullableStringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
