/*
 * Maps a JSON object with "products" and "compounds" arrays to the dukaanProducts and
 * plantProtectionProducts lists of DiseaseAdviceResponse, and back again. Elements go through list
 * adapters from Moshi that delegate to the element types' adapters, so one malformed product fails
 * the whole read. Both keys are required: an explicit null fails inside the loop, an absent key
 * fails after it, and unknown keys are skipped.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DiseaseAdviceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiseaseAdviceResponse>() {
  /**
   * Indexes 0 and 1 here are the branches selectName picks in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("products", "compounds")

  private val listOfDiseaseAdviceDukaanProductResponseAdapter:
      JsonAdapter<List<DiseaseAdviceDukaanProductResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      DiseaseAdviceDukaanProductResponse::class.java), emptySet(), "dukaanProducts")

  private val listOfPlantProtectionProductResponseAdapter:
      JsonAdapter<List<PlantProtectionProductResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlantProtectionProductResponse::class.java), emptySet(), "plantProtectionProducts")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("DiseaseAdviceResponse").append(')') }

  /**
   * An empty array is accepted and yields an empty list; only null or absence is rejected.
   */
  override fun fromJson(reader: JsonReader): DiseaseAdviceResponse {
    var dukaanProducts: List<DiseaseAdviceDukaanProductResponse>? = null
    var plantProtectionProducts: List<PlantProtectionProductResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dukaanProducts = listOfDiseaseAdviceDukaanProductResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("dukaanProducts", "products", reader)
        1 -> plantProtectionProducts =
            listOfPlantProtectionProductResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("plantProtectionProducts", "compounds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiseaseAdviceResponse(
        dukaanProducts ?: throw Util.missingProperty("dukaanProducts", "products", reader),
        plantProtectionProducts ?: throw Util.missingProperty("plantProtectionProducts",
        "compounds", reader)
    )
  }

  /**
   * Writes both arrays in a fixed order, products first. A null value is refused here, so callers
   * that need JSON null must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DiseaseAdviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    listOfDiseaseAdviceDukaanProductResponseAdapter.toJson(writer, value_.dukaanProducts)
    writer.name("compounds")
    listOfPlantProtectionProductResponseAdapter.toJson(writer, value_.plantProtectionProducts)
    writer.endObject()
  }
}
