/*
 * Maps NpkCalculationResponse to a JSON object that holds an ingredient list and a unit string,
 * where the Kotlin property ingreditentsUnit is stored under the key "ingredients_unit". The list
 * goes through a parameterized List<Ingredient> adapter, so each element is handled by whichever
 * Ingredient adapter Moshi supplies. Reading fills two nullable locals and constructs the response
 * only after the whole JSON object has been consumed.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NpkCalculationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NpkCalculationResponse>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NpkCalculationResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("ingredients",
      "ingredients_unit")

  private val listOfIngredientAdapter: JsonAdapter<List<Ingredient>> =
      moshi.adapter<List<Ingredient>>(Types.newParameterizedType(List::class.java,
      Ingredient::class.java), emptySet(), "ingredients")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "ingreditentsUnit")

  public override fun fromJson(reader: JsonReader): NpkCalculationResponse {
    var ingredients: List<Ingredient>? = null
    var ingreditentsUnit: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Exceptions name both the property and the JSON key, so a null under "ingredients_unit" is
      // reported as ingreditentsUnit at that key.
      when (reader.selectName(this.options)) {
        0 -> ingredients = this.listOfIngredientAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredients", "ingredients", reader)
        1 -> ingreditentsUnit = this.stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingreditentsUnit", "ingredients_unit", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NpkCalculationResponse(
        ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients",
            reader),
        ingreditentsUnit = ingreditentsUnit ?: throw Util.missingProperty("ingreditentsUnit",
            "ingredients_unit", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NpkCalculationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The output keys match those in options, so fromJson recognises every key written here.
    writer.name("ingredients")
    this.listOfIngredientAdapter.toJson(writer, value_.ingredients)
    writer.name("ingredients_unit")
    this.stringAdapter.toJson(writer, value_.ingreditentsUnit)
    writer.endObject()
  }
}
