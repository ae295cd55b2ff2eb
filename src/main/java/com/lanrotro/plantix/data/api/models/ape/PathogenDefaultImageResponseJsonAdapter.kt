/*
 * Reads and writes PathogenDefaultImageResponse as a JSON object whose only recognised key is
 * "default_image", using one String adapter taken from Moshi at construction. Any other keys in
 * the input are skipped, so {"default_image":"a","id":1} still yields defaultImage "a".
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PathogenDefaultImageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PathogenDefaultImageResponse>() {
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PathogenDefaultImageResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("default_image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "defaultImage")

  public override fun fromJson(reader: JsonReader): PathogenDefaultImageResponse {
    var defaultImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Case 0 is the only match. An explicit null fails here, while an absent key fails only
      // after the loop, in the missing-property check.
      when (reader.selectName(this.options)) {
        0 -> defaultImage = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defaultImage", "default_image", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PathogenDefaultImageResponse(
        defaultImage = defaultImage ?: throw Util.missingProperty("defaultImage", "default_image",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PathogenDefaultImageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Exactly one key is written, so extra fields seen while reading are not reproduced.
    writer.beginObject()
    writer.name("default_image")
    this.stringAdapter.toJson(writer, value_.defaultImage)
    writer.endObject()
  }
}
