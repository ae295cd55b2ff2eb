/*
 * Reads and writes DukaanProductVariantOfferResponse as a JSON object with the keys retailer_id,
 * product_id, description and price. fromJson walks the object once. It routes each key by its
 * index in options to an int, string or double adapter and keeps the value in a nullable local. It
 * skips unknown keys and builds the object only if all four keys were seen. toJson writes the four
 * keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DukaanProductVariantOfferResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DukaanProductVariantOfferResponse>() {
  /**
   * The index order here must match the when branches in fromJson: 0 retailer_id, 1 product_id, 2
   * description, 3 price.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("retailer_id", "product_id",
      "description", "price")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "shopId")

  /**
   * One string adapter serves both product_id and description.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "price")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("DukaanProductVariantOfferResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): DukaanProductVariantOfferResponse {
    var shopId: Int? = null
    var productId: String? = null
    var variantDescription: String? = null
    var price: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value throws unexpectedNull naming both the Kotlin and JSON names,
        // for example "retailer_id": null.
        0 -> shopId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopId",
            "retailer_id", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        2 -> variantDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("variantDescription", "description", reader)
        3 -> price = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"retailer_id":5,"product_id":"a","price":2.5} has no description, so this
    // throws missingProperty for variantDescription; a repeated key keeps its last value.
    return DukaanProductVariantOfferResponse(
        shopId = shopId ?: throw Util.missingProperty("shopId", "retailer_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        variantDescription = variantDescription ?:
            throw Util.missingProperty("variantDescription", "description", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DukaanProductVariantOfferResponse?): Unit {
    // Writing a null offer throws; use nullSafe for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("retailer_id")
    intAdapter.toJson(writer, value_.shopId)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.variantDescription)
    writer.name("price")
    doubleAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
