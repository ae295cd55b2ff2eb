/*
 * Reads and writes CropAdvisoryEventResponse, the full event, as a flat JSON object of eleven
 * keys. fromJson fills one nullable local per key in a single pass and constructs the response
 * after the object closes, failing on any absent or null required key; nutshell alone may be
 * absent or null. toJson writes the keys back in options order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropAdvisoryEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CropAdvisoryEventResponse>() {
  /**
   * The position of each key is its when branch in fromJson: "nutshell" is 4, so every key after
   * "description" sits two places later than in the minimal event adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "identifier", "title", "description", "nutshell", "start_day", "end_day", "prevent_pathogens", "event_type", "event_category", "image_list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by identifier, title, description, eventType and eventCategory, all of which must be
   * non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

  /**
   * The same String lookup as stringAdapter, typed as nullable so that a null read for nutshell is
   * stored rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nutshell")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "preventPathogens")

  /**
   * image_list is decoded by the adapter Moshi supplies for CropAdvisoryEventImageResponse, so
   * that type's own required keys apply inside this object.
   */
  private val cropAdvisoryEventImageResponseAdapter: JsonAdapter<CropAdvisoryEventImageResponse> = moshi.adapter(CropAdvisoryEventImageResponse::class.java, emptySet(), "eventImageList")

  override fun toString(): String = "GeneratedJsonAdapter(CropAdvisoryEventResponse)"

  override fun fromJson(reader: JsonReader): CropAdvisoryEventResponse {
    var id: Int? = null
    var identifier: String? = null
    var title: String? = null
    var description: String? = null
    var nutshell: String? = null
    var startDay: Int? = null
    var endDay: Int? = null
    var preventPathogens: List<Int>? = null
    var eventType: String? = null
    var eventCategory: String? = null
    var eventImageList: CropAdvisoryEventImageResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        // {"description":null} throws here, whereas the same null under "nutshell" on the next
        // branch is simply stored.
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        // No elvis here: an absent key and a JSON null both leave nutshell null, and the two
        // cannot be told apart afterwards.
        4 -> nutshell = nullableStringAdapter.fromJson(reader)
        5 -> startDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDay", "start_day", reader)
        6 -> endDay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDay", "end_day", reader)
        7 -> preventPathogens = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preventPathogens", "prevent_pathogens", reader)
        8 -> eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "event_type", reader)
        9 -> eventCategory = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventCategory", "event_category", reader)
        10 -> eventImageList = cropAdvisoryEventImageResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventImageList", "image_list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the eleven are passed over value and all, so extra fields in a response
          // do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required property is checked after endObject, in constructor order, so with both id and
    // title missing the error names id.
    return CropAdvisoryEventResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        nutshell = nutshell,
        startDay = startDay ?: throw Util.missingProperty("startDay", "start_day", reader),
        endDay = endDay ?: throw Util.missingProperty("endDay", "end_day", reader),
        preventPathogens = preventPathogens ?: throw Util.missingProperty("preventPathogens", "prevent_pathogens", reader),
        eventType = eventType ?: throw Util.missingProperty("eventType", "event_type", reader),
        eventCategory = eventCategory ?: throw Util.missingProperty("eventCategory", "event_category", reader),
        eventImageList = eventImageList ?: throw Util.missingProperty("eventImageList", "image_list", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: CropAdvisoryEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("nutshell")
    // With a null nutshell, Moshi's JsonWriter drops this pending name unless serializeNulls is
    // on, so the key is omitted rather than written as null.
    nullableStringAdapter.toJson(writer, value_.nutshell)
    writer.name("start_day")
    intAdapter.toJson(writer, value_.startDay)
    writer.name("end_day")
    intAdapter.toJson(writer, value_.endDay)
    writer.name("prevent_pathogens")
    listOfIntAdapter.toJson(writer, value_.preventPathogens)
    writer.name("event_type")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("event_category")
    stringAdapter.toJson(writer, value_.eventCategory)
    writer.name("image_list")
    cropAdvisoryEventImageResponseAdapter.toJson(writer, value_.eventImageList)
    writer.endObject()
  }
}
