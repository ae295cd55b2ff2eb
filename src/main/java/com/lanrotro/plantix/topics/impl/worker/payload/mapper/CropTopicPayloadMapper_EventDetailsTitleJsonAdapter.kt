/*
 * Converts a JSON object with one "title" string to and from
 * CropTopicPayloadMapper.EventDetailsTitle, which is the value type of the title map in
 * EventDetailsPayload. Reading skips unrelated keys and rejects a missing or null title, while
 * writing emits only the title key.
 */
package com.lanrotro.plantix.topics.impl.worker.payload.mapper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CropTopicPayloadMapper_EventDetailsTitleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CropTopicPayloadMapper.EventDetailsTitle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("CropTopicPayloadMapper.EventDetailsTitle")
      append(')') }

  /**
   * Example: {"title":"A","x":1} yields EventDetailsTitle(title = "A"), {} throws missingProperty,
   * and {"title":null} throws unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): CropTopicPayloadMapper.EventDetailsTitle {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CropTopicPayloadMapper.EventDetailsTitle(
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  /**
   * A null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CropTopicPayloadMapper.EventDetailsTitle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
