/*
 * Converts CCValidConfigsResponse to and from JSON with Moshi, delegating the list field to a
 * List<String> adapter and the id to a String adapter, both obtained from the Moshi instance at
 * construction. fromJson reads keys in any order, skips unknown ones and requires both fields to
 * be non-null; toJson writes both keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CCValidConfigsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CCValidConfigsResponse>() {
  /**
   * The index order here fixes the cases in fromJson: 0 is cultivation_types, 1 is host_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cultivation_types",
      "host_id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "cultivationTypes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hostId")

  /**
   * Capacity 44 equals the result length: 21 for the prefix, 22 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CCValidConfigsResponse").append(')') }

  override fun fromJson(reader: JsonReader): CCValidConfigsResponse {
    var cultivationTypes: List<String>? = null
    var hostId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here; a repeated key overwrites the earlier value.
        0 -> cultivationTypes = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cultivationTypes", "cultivation_types", reader)
        1 -> hostId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostId",
            "host_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object ends in missingProperty instead.
    return CCValidConfigsResponse(
        cultivationTypes = cultivationTypes ?: throw Util.missingProperty("cultivationTypes",
            "cultivation_types", reader),
        hostId = hostId ?: throw Util.missingProperty("hostId", "host_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CCValidConfigsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cultivation_types")
    listOfStringAdapter.toJson(writer, value_.cultivationTypes)
    writer.name("host_id")
    stringAdapter.toJson(writer, value_.hostId)
    writer.endObject()
  }
}
