/*
 * Reads and writes Ingredient as a JSON object with the string keys "id" and "name" and the number
 * "amount". One String adapter serves both text fields and a Double adapter serves amount; each is
 * looked up once from Moshi when this adapter is built. fromJson accepts the keys in any order and
 * ignores extra keys. Each of the three keys must appear with a non-null value, or the read fails.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IngredientJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ingredient>() {
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Ingredient").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "amount")

  public override fun fromJson(reader: JsonReader): Ingredient {
    var id: String? = null
    var name: String? = null
    var amount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the order given to Options.of: 0 is id, 1 is name and 2 is amount. A result
      // of -1 means the name matched none of them and has not yet been consumed, so skipName must
      // run before skipValue.
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        2 -> amount = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Ingredient(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Ingredient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("amount")
    this.doubleAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
