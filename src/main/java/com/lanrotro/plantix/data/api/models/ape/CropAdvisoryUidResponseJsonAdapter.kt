/*
 * Converts CropAdvisoryUidResponse to and from a JSON object with a single required string key,
 * crop_cycle_uid, and skips any other keys on read.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CropAdvisoryUidResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CropAdvisoryUidResponse>() {
  /**
   * With one option, selectName yields 0 for crop_cycle_uid and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("crop_cycle_uid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cropCycleUid")

  override fun toString(): String = "GeneratedJsonAdapter(" +
      "CropAdvisoryUidResponse" +
      ")"

  override fun fromJson(reader: JsonReader): CropAdvisoryUidResponse {
    var cropCycleUid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            cropCycleUid = stringAdapter.fromJson(reader)
            // An explicit null for the key throws here; an absent key throws later, in the
            // constructor call.
            if (cropCycleUid == null) {
                throw Util.unexpectedNull("cropCycleUid", "crop_cycle_uid", reader)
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
    // For input such as {"other":1} the loop only skips, cropCycleUid stays null and
    // missingProperty is thrown.
    return CropAdvisoryUidResponse(
        cropCycleUid = cropCycleUid ?: throw Util.missingProperty("cropCycleUid", "crop_cycle_uid",
                reader)
    )
  }

  override fun toJson(writer: JsonWriter, response: CropAdvisoryUidResponse?) {
    // A null instance throws NullPointerException instead of producing JSON null.
    if (response == null) throw NullPointerException("value_ was null! " +
            "Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
    writer.name("crop_cycle_uid")
    stringAdapter.toJson(writer, response.cropCycleUid)
    writer.endObject()
  }
}
