/*
 * Reads and writes SadeConfigResponse as a JSON object by hand. fromJson matches each name against
 * a prebuilt options table and passes its value to a float or list adapter that the constructor
 * builds once. It returns a response only after both keys were seen. toJson writes the two keys in
 * a fixed order.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class SadeConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SadeConfigResponse>() {

  /**
   * selectName returns index 0 for roll_out and 1 for crop_pathogens_pairing, so this order must
   * match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roll_out", "crop_pathogens_pairing")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "rollOut")

  private val listOfCropPathogensPairingAdapter: JsonAdapter<List<CropPathogensPairing>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CropPathogensPairing::class.java), emptySet(),
      "cropPathogensPairings")

  override fun toString(): String = "GeneratedJsonAdapter(" + "SadeConfigResponse" + ")"

  override fun fromJson(reader: JsonReader): SadeConfigResponse {
    var rollOut: Float? = null
    var cropPathogensPairings: List<CropPathogensPairing>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, while an absent key is caught after endObject by
        // missingProperty.
        0 -> rollOut = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rollOut",
            "roll_out", reader)
        1 -> cropPathogensPairings = listOfCropPathogensPairingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cropPathogensPairings", "crop_pathogens_pairing", reader)
        -1 -> {
          // Unknown keys are skipped, name then value, so extra server fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SadeConfigResponse(
        rollOut = rollOut ?: throw Util.missingProperty("rollOut", "roll_out", reader),
        cropPathogensPairings = cropPathogensPairings ?: throw
            Util.missingProperty("cropPathogensPairings", "crop_pathogens_pairing", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SadeConfigResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roll_out")
    floatAdapter.toJson(writer, value.rollOut)
    writer.name("crop_pathogens_pairing")
    listOfCropPathogensPairingAdapter.toJson(writer, value.cropPathogensPairings)
    writer.endObject()
  }
}
