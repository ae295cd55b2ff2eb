/*
 * Converts LanguagesResponse to and from JSON, mapping the snake_case keys onto the three
 * properties. Reading matches each key against a prebuilt name table and hands each value to a
 * String or List<String> adapter. The object is built only after the whole JSON object has been
 * consumed. Writing emits the three keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier")
public class LanguagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LanguagesResponse>() {
  /**
   * Order matters: selectName returns the index into this table, so 0, 1 and 2 in fromJson mean
   * these names, and -1 means no match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("language_name", "language_iso",
      "crop_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "languageName")

  /**
   * Typed as List<String>, so every crop_ids element is read and written as a string.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "cropIds")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LanguagesResponse").append(')') }

  /**
   * Throws if any key is absent or holds JSON null. A repeated key keeps its last value, so two
   * language_iso entries leave the second.
   */
  override fun fromJson(reader: JsonReader): LanguagesResponse {
    var languageName: String? = null
    var languageIso: String? = null
    var cropIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> languageName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("languageName", "language_name", reader)
        1 -> languageIso = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("languageIso", "language_iso", reader)
        2 -> cropIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cropIds", "crop_ids", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LanguagesResponse(
        languageName = languageName ?: throw Util.missingProperty("languageName", "language_name",
            reader),
        languageIso = languageIso ?: throw Util.missingProperty("languageIso", "language_iso",
            reader),
        cropIds = cropIds ?: throw Util.missingProperty("cropIds", "crop_ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LanguagesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("language_name")
    stringAdapter.toJson(writer, value.languageName)
    writer.name("language_iso")
    stringAdapter.toJson(writer, value.languageIso)
    writer.name("crop_ids")
    listOfStringAdapter.toJson(writer, value.cropIds)
    writer.endObject()
  }
}
