/*
 * Reads and writes CropAdvisoryPathogenResponse as a two-key JSON object, name and default_image,
 * using one shared String adapter. fromJson accepts the keys in any order and skips unknown keys,
 * but a null or missing value for either key throws. toJson always writes both keys in that order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CropAdvisoryPathogenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CropAdvisoryPathogenResponse>() {
  /**
   * Index 0 is name and index 1 is default_image in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "default_image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CropAdvisoryPathogenResponse" +
      ")"

  override fun fromJson(reader: JsonReader): CropAdvisoryPathogenResponse {
    var name: String? = null
    var defaultImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        1 -> {
            // default_image is read as a required string, so the whole object fails if it comes
            // back null.
            defaultImage = stringAdapter.fromJson(reader)
            if (defaultImage == null) {
                throw Util.unexpectedNull("defaultImage", "default_image", reader)
            }
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both keys are missing, name is checked first and is the one reported.
    return CropAdvisoryPathogenResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        defaultImage = defaultImage ?: throw Util.missingProperty("defaultImage", "default_image",
                reader)
    )
  }

  override
            fun toJson(writer: JsonWriter, response: CropAdvisoryPathogenResponse?) {
    if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
            "write nullable values.")
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, response.name)

    writer.name("default_image")
    stringAdapter.toJson(writer, response.defaultImage)

    writer.endObject()
  }
}
