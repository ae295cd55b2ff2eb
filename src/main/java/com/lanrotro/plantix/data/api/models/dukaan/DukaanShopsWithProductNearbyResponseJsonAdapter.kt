/*
 * Converts DukaanShopsWithProductNearbyResponse to and from a JSON object whose single key,
 * nearby_retailer_ids, holds a list of integers. The list itself goes through a Moshi List<Int>
 * adapter built once in the constructor. fromJson fails when that key is missing or null, and
 * toJson refuses a null value instead of writing JSON null.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DukaanShopsWithProductNearbyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DukaanShopsWithProductNearbyResponse>() {
  /**
   * selectName maps nearby_retailer_ids to index 0 and any other key to -1, which picks the branch
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nearby_retailer_ids")

  /**
   * javaObjectType gives the boxed Integer class, so the element type matches what a Kotlin
   * List<Int> holds.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "nearbyRetailerIds")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("DukaanShopsWithProductNearbyResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): DukaanShopsWithProductNearbyResponse {
    var nearbyRetailerIds: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears twice, the later value overwrites the earlier one.
          nearbyRetailerIds = listOfIntAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("nearbyRetailerIds", "nearby_retailer_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that is present but null already threw above, so this only catches the key being
    // absent altogether.
    return DukaanShopsWithProductNearbyResponse(
        nearbyRetailerIds = nearbyRetailerIds ?: throw Util.missingProperty("nearbyRetailerIds",
        "nearby_retailer_ids", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DukaanShopsWithProductNearbyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nearby_retailer_ids")
    listOfIntAdapter.toJson(writer, value.nearbyRetailerIds)
    writer.endObject()
  }
}
