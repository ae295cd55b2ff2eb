/*
 * Reads and writes one survey object. It collects "id", "text" and "questions" in any order into
 * nullable locals and builds the Survey only after the closing brace. Strings go through one
 * shared String adapter, and the question list goes through a list adapter that Moshi resolves to
 * the Question adapter.
 */
package com.lanrotro.plantix.data.api.models.groundhog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiagnosisSurveysResponse_SurveyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiagnosisSurveysResponse.Survey>() {
  /**
   * Option indices 0, 1 and 2 follow this key order and must stay in step with the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text", "questions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfQuestionAdapter: JsonAdapter<List<DiagnosisSurveysResponse.Survey.Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DiagnosisSurveysResponse.Survey.Question::class.java), emptySet(), "questions")

  /**
   * 21 + 31 + 1 = 53 characters, the exact length of the built text.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("DiagnosisSurveysResponse.Survey").append(')') }

  override fun fromJson(reader: JsonReader): DiagnosisSurveysResponse.Survey {
    var id: String? = null
    var text: String? = null
    var questions: List<DiagnosisSurveysResponse.Survey.Question>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"text":"a","id":"s1","questions":[],"x":1} the reader yields 1, 0 and 2, then -1 for
      // "x", whose name and value are both skipped.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        2 -> {
          questions = listOfQuestionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questions", "questions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key raises a missing-property error that names the key; when several are absent,
    // the first one in argument order is reported.
    return DiagnosisSurveysResponse.Survey(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DiagnosisSurveysResponse.Survey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written as id, text, questions, whatever order they arrived in.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("questions")
    listOfQuestionAdapter.toJson(writer, value_.questions)
    writer.endObject()
  }
}
