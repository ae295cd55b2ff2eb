/*
 * Maps CropAdvisoryResponse to and from a JSON object whose "events" array fills minimalEvents and
 * whose "stages" array fills stages. Each list is handed whole to a Moshi list adapter. That list
 * adapter decodes the elements with the adapters registered for CropAdvisoryEventMinimalResponse
 * and StageResponse. Both keys are required, and unknown keys are skipped.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropAdvisoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CropAdvisoryResponse>() {
  /**
   * The JSON key is "events" although the property is minimalEvents; the mapping is by index, 0
   * for events and 1 for stages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "stages")

  private val listOfCropAdvisoryEventMinimalResponseAdapter:
      JsonAdapter<List<CropAdvisoryEventMinimalResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CropAdvisoryEventMinimalResponse::class.java), emptySet(), "minimalEvents")

  private val listOfStageResponseAdapter: JsonAdapter<List<StageResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StageResponse::class.java),
      emptySet(), "stages")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CropAdvisoryResponse" +
      ")"

  override fun fromJson(reader: JsonReader): CropAdvisoryResponse {
    var minimalEvents: List<CropAdvisoryEventMinimalResponse>? = null
    var stages: List<StageResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An empty array is accepted and yields an empty list; only a null result is rejected.
            minimalEvents = listOfCropAdvisoryEventMinimalResponseAdapter.fromJson(reader)
            if (minimalEvents == null) {
                throw Util.unexpectedNull("minimalEvents", "events", reader)
            }
        }
        1 -> {
            stages = listOfStageResponseAdapter.fromJson(reader)
            if (stages == null) {
                throw Util.unexpectedNull("stages", "stages", reader)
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
    // Missing events is reported before missing stages.
    return CropAdvisoryResponse(
        minimalEvents = minimalEvents ?: throw Util.missingProperty("minimalEvents", "events",
                reader),
        stages = stages ?: throw Util.missingProperty("stages", "stages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: CropAdvisoryResponse?) {
    // A null instance is refused. Otherwise the two lists are written as arrays in the order
    // events, stages.
    if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
            "write nullable values.")
    writer.beginObject()
    writer.name("events")
    listOfCropAdvisoryEventMinimalResponseAdapter.toJson(writer, response.minimalEvents)

    writer.name("stages")
    listOfStageResponseAdapter.toJson(writer, response.stages)

    writer.endObject()
  }
}
