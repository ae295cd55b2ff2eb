/*
 * Converts PathogenCommunityTagResponse to and from a JSON object with five required keys: an
 * integer "id" held in the property pathogenId, and four strings under name, name_en,
 * default_image and pathogen_class. A single String adapter from Moshi is shared by all four text
 * fields, and an Int adapter handles the id. fromJson gathers values in any key order into
 * nullable locals, then checks each one while constructing the result. toJson writes the keys back
 * in the order listed in options.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PathogenCommunityTagResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PathogenCommunityTagResponse>() {
  /**
   * The capacity 50 is the exact length: a 21-character prefix, the 28-character type name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PathogenCommunityTagResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name_en",
      "default_image", "pathogen_class")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "pathogenId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  public override fun fromJson(reader: JsonReader): PathogenCommunityTagResponse {
    var pathogenId: Int? = null
    var name: String? = null
    var nameEn: String? = null
    var defaultImage: String? = null
    var pathogenClass: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"id":7,"name":"x","extra":1,...}, id goes to case 0 and name to case 1, while "extra"
      // returns -1 and is skipped with its value. A JSON null on any known key throws at once
      // rather than waiting for the missing-property check.
      when (reader.selectName(this.options)) {
        0 -> pathogenId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathogenId",
            "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> nameEn = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nameEn",
            "name_en", reader)
        3 -> defaultImage = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("defaultImage", "default_image", reader)
        4 -> pathogenClass = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pathogenClass", "pathogen_class", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so if both id and name are absent the error
    // names pathogenId.
    return PathogenCommunityTagResponse(
        pathogenId = pathogenId ?: throw Util.missingProperty("pathogenId", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        nameEn = nameEn ?: throw Util.missingProperty("nameEn", "name_en", reader),
        defaultImage = defaultImage ?: throw Util.missingProperty("defaultImage", "default_image",
            reader),
        pathogenClass = pathogenClass ?: throw Util.missingProperty("pathogenClass",
            "pathogen_class", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PathogenCommunityTagResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value_.pathogenId)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("name_en")
    this.stringAdapter.toJson(writer, value_.nameEn)
    writer.name("default_image")
    this.stringAdapter.toJson(writer, value_.defaultImage)
    writer.name("pathogen_class")
    this.stringAdapter.toJson(writer, value_.pathogenClass)
    writer.endObject()
  }
}
