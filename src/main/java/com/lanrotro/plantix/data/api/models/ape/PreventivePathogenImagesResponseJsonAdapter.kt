/*
 * Converts between a JSON object holding a "pathogen_images" array and a
 * PreventivePathogenImagesResponse using Moshi. fromJson reads keys in any order, passes the array
 * to a list adapter taken from the Moshi instance at construction, skips unknown keys, and fails
 * if the key is missing or null. toJson writes that single key back.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PreventivePathogenImagesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PreventivePathogenImagesResponse>() {
  /**
   * selectName maps "pathogen_images" to index 0 and returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pathogen_images")

  /**
   * The list adapter is looked up once here and reused for both reading and writing.
   */
  private val listOfPreventivePathogenImageAdapter:
      JsonAdapter<List<PreventivePathogenImage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PreventivePathogenImage::class.java), emptySet(), "pathogenImages")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("PreventivePathogenImagesResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): PreventivePathogenImagesResponse {
    var pathogenImages: List<PreventivePathogenImage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of being stored, so the list is never null.
        0 -> pathogenImages = listOfPreventivePathogenImageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pathogenImages", "pathogen_images", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the build fails with missingProperty; if it appeared twice, the
    // last value wins.
    return PreventivePathogenImagesResponse(
        pathogenImages = pathogenImages ?: throw Util.missingProperty("pathogenImages",
            "pathogen_images", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreventivePathogenImagesResponse?): Unit {
    // A null response cannot be written directly; callers need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pathogen_images")
    listOfPreventivePathogenImageAdapter.toJson(writer, value_.pathogenImages)
    writer.endObject()
  }
}
