/*
 * Reads and writes CropAdvisoryEventImageResponse as a JSON object whose "names" and "captions"
 * keys each hold a string list; one shared list adapter handles both keys, and the keys may come
 * in any order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropAdvisoryEventImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CropAdvisoryEventImageResponse>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the when branches
   * in fromJson: 0 is names and 1 is captions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("names", "captions")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "imageNames")

  override fun toString(): String = "GeneratedJsonAdapter(CropAdvisoryEventImageResponse)"

  override fun fromJson(reader: JsonReader): CropAdvisoryEventImageResponse {
    var imageNames: List<String>? = null
    var captions: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imageNames = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageNames", "names", reader)
        1 -> captions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("captions", "captions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name is skipped first and skipValue
          // then drops the value, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"captions":["Leaf"],"names":["a.jpg"],"x":1} the loop sets captions, then imageNames,
    // skips x, and returns names [a.jpg] with captions [Leaf]; the two lists are not compared for
    // length.
    return CropAdvisoryEventImageResponse(
        imageNames = imageNames ?: throw Util.missingProperty("imageNames", "names", reader),
        captions = captions ?: throw Util.missingProperty("captions", "captions", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CropAdvisoryEventImageResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("names")
    listOfStringAdapter.toJson(writer, value_.imageNames)
    writer.name("captions")
    listOfStringAdapter.toJson(writer, value_.captions)
    writer.endObject()
  }
}
