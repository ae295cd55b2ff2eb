/*
 * Reads and writes one survey question, following the survey adapter's pattern but with four keys
 * and a nested list of options. Each key is decoded into a nullable local. Explicit nulls fail at
 * the key itself, and absent keys fail when the Question is built after endObject.
 */
package com.lanrotro.plantix.data.api.models.groundhog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiagnosisSurveysResponse_Survey_QuestionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiagnosisSurveysResponse.Survey.Question>() {
  /**
   * Indices 0 to 3 map to id, text, type and options, in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "type", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfOptionAdapter: JsonAdapter<List<DiagnosisSurveysResponse.Survey.Question.Option>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      DiagnosisSurveysResponse.Survey.Question.Option::class.java), emptySet(), "options")

  /**
   * Capacity 62 equals the 21 + 40 + 1 characters of the result.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("DiagnosisSurveysResponse.Survey.Question").append(')')
      }

  override fun fromJson(reader: JsonReader): DiagnosisSurveysResponse.Survey.Question {
    var id: String? = null
    var text: String? = null
    var type: String? = null
    // This local shadows the options field, so the name lookup below must use this.options to
    // reach the key table rather than the option list.
    var options: List<DiagnosisSurveysResponse.Survey.Question.Option>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // id, text and type all go through the one stringAdapter, and none of them may be JSON
          // null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        3 -> {
          // An empty array is accepted and gives an empty option list; only null is rejected.
          options = listOfOptionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("options_", "options", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiagnosisSurveysResponse.Survey.Question(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * Writing a null question throws a NullPointerException, so callers that may pass null need the
   * nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value_: DiagnosisSurveysResponse.Survey.Question?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("options")
    listOfOptionAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
