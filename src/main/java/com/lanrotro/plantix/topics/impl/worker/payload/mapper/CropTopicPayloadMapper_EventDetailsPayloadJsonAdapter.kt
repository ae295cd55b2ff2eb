/*
 * Converts a JSON object holding an image URL under "image" and a map of titles under "i8n" to and
 * from CropTopicPayloadMapper.EventDetailsPayload. The map is read and written by the adapter
 * Moshi supplies for Map<String, EventDetailsTitle>, so each map value goes through that element
 * type's adapter. Reading matches keys against a fixed option list, skips unknown keys, and
 * requires both fields to be present and non-null. Writing always emits both keys in the same
 * order.
 */
package com.lanrotro.plantix.topics.impl.worker.payload.mapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropTopicPayloadMapper_EventDetailsPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CropTopicPayloadMapper.EventDetailsPayload>() {
  /**
   * Option indices follow this order, 0 for "image" and 1 for "i8n", and selectName returns -1 for
   * any other key; the branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "i8n")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  private val mapOfStringEventDetailsTitleAdapter:
      JsonAdapter<Map<String, CropTopicPayloadMapper.EventDetailsTitle>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      CropTopicPayloadMapper.EventDetailsTitle::class.java), emptySet(), "titles")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("CropTopicPayloadMapper.EventDetailsPayload")
      append(')') }

  /**
   * A JSON null for either key fails at once with unexpectedNull, while an absent key fails only
   * after endObject with missingProperty; both errors name the Kotlin property and the JSON key.
   * If a key appears twice, the later value wins.
   */
  override fun fromJson(reader: JsonReader): CropTopicPayloadMapper.EventDetailsPayload {
    var imageUrl: String? = null
    var titles: Map<String, CropTopicPayloadMapper.EventDetailsTitle>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image", reader)
        1 -> titles = mapOfStringEventDetailsTitleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("titles", "i8n", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CropTopicPayloadMapper.EventDetailsPayload(
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image", reader),
        titles = titles ?: throw Util.missingProperty("titles", "i8n", reader)
    )
  }

  /**
   * A null value is rejected here rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CropTopicPayloadMapper.EventDetailsPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("i8n")
    mapOfStringEventDetailsTitleAdapter.toJson(writer, value_.titles)
    writer.endObject()
  }
}
