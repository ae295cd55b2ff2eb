/*
 * Reads and writes an Acknowledgement as a JSON object of four strings, mapping url_image to
 * imageUrl and url_homepage to urlHomepage. fromJson fills one local per known name in whatever
 * order the names arrive, then builds the object after the closing brace. toJson writes the four
 * names in a fixed order.
 */
package com.lanrotro.plantix.dialog.acknowledgement

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The adapter Moshi looks up for Acknowledgement (@JsonClass(generateAdapter = true)): all four
 * names are required and none may be null.
 */
class AcknowledgementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Acknowledgement>() {
  /**
   * selectName returns a name's index in this list, and the when branches in fromJson match on
   * those indexes, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institution", "url_image",
      "country", "url_homepage")

  /**
   * One String adapter serves all four fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "institution")

  override fun toString(): String = "GeneratedJsonAdapter(Acknowledgement)"

  override fun fromJson(reader: JsonReader): Acknowledgement {
    var institution: String? = null
    var imageUrl: String? = null
    var country: String? = null
    var urlHomepage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value. An explicit JSON null fails at once, while a
      // name that never appears fails only after the object ends.
      when (reader.selectName(options)) {
        0 -> institution = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution",
            "institution", reader)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "url_image", reader)
        2 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        3 -> urlHomepage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlHomepage",
            "url_homepage", reader)
        -1 -> {
          // Unknown names are skipped along with their values, so extra members do not fail the
          // read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Acknowledgement(
        institution = institution ?: throw Util.missingProperty("institution", "institution", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "url_image", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        urlHomepage = urlHomepage ?: throw Util.missingProperty("urlHomepage", "url_homepage", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Acknowledgement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("institution")
    stringAdapter.toJson(writer, value_.institution)
    writer.name("url_image")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.name("url_homepage")
    stringAdapter.toJson(writer, value_.urlHomepage)
    writer.endObject()
  }
}
