/*
 * Reads and writes HostResponse: the JSON "id" string becomes cropId, and the "pathogen_ids"
 * integer array becomes pathogenIds. Both keys are required and may appear in either order. Null
 * values fail during the scan, absent ones fail after endObject, and other keys are skipped.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class HostResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HostResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pathogen_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cropId")

  /**
   * Elements use the boxed Integer type because a List holds objects; a non-integer element fails
   * the read.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "pathogenIds")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HostResponse").append(')') }

  override fun fromJson(reader: JsonReader): HostResponse {
    var cropId: String? = null
    var pathogenIds: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cropId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cropId", "id",
            reader)
        1 -> pathogenIds = listOfIntAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pathogenIds", "pathogen_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HostResponse(
        cropId ?: throw Util.missingProperty("cropId", "id", reader),
        pathogenIds ?: throw Util.missingProperty("pathogenIds", "pathogen_ids", reader)
    )
  }

  /**
   * Renames cropId back to "id" on output, so reading and then writing keeps the same key names.
   */
  override fun toJson(writer: JsonWriter, value_: HostResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.cropId)
    writer.name("pathogen_ids")
    listOfIntAdapter.toJson(writer, value_.pathogenIds)
    writer.endObject()
  }
}
