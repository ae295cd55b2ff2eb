/*
 * Converts the top-level surveys object between JSON and DiagnosisSurveysResponse. It reads the
 * single "surveys" key and hands the array to a Survey-list adapter taken from the Moshi instance,
 * which in turn reaches the per-survey adapter for each element.
 */
package com.lanrotro.plantix.data.api.models.groundhog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiagnosisSurveysResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiagnosisSurveysResponse>() {
  /**
   * selectName returns index 0 for "surveys" from this table; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("surveys")

  private val listOfSurveyAdapter: JsonAdapter<List<DiagnosisSurveysResponse.Survey>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DiagnosisSurveysResponse.Survey::class.java), emptySet(), "surveys")

  /**
   * Capacity 46 is the exact length of "GeneratedJsonAdapter(DiagnosisSurveysResponse)": 21 + 24 +
   * 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DiagnosisSurveysResponse").append(')') }

  override fun fromJson(reader: JsonReader): DiagnosisSurveysResponse {
    var surveys: List<DiagnosisSurveysResponse.Survey>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while a missing key is only caught after the
          // loop; if the key is repeated, the last value wins.
          surveys = listOfSurveyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("surveys", "surveys", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiagnosisSurveysResponse(
        surveys = surveys ?: throw Util.missingProperty("surveys", "surveys", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DiagnosisSurveysResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("surveys")
    listOfSurveyAdapter.toJson(writer, value_.surveys)
    writer.endObject()
  }
}
