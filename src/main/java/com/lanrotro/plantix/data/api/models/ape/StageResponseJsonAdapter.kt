/*
 * Reads and writes StageResponse as a JSON object with a required string "name" and a required int
 * "duration"; fromJson accepts the keys in either order and skips any others, and toJson writes
 * name then duration.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StageResponse>() {
  /**
   * name is index 0 and duration 1; these must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  override fun toString(): String = "GeneratedJsonAdapter(StageResponse)"

  override fun fromJson(reader: JsonReader): StageResponse {
    var name: String? = null
    var duration: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // A JSON null duration fails at this line, so a stage never arrives without a length;
        // {"name":"x","duration":12} reads as name x with duration 12.
        1 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A stage with only "name" passes the loop and then throws here for the missing duration.
    return StageResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: StageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
