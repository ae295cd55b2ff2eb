/*
 * Translates a JSON object with fertilizer applications, an ingredient unit string and ingredient
 * totals into FertilizerCalculationResponse, and back again. fromJson accepts the keys in any
 * order, hands each value to a list or string adapter taken from Moshi, and builds the result only
 * after the object is closed, when all three values must be present. A JSON null for any key fails
 * at once, an unknown key is skipped, and a repeated key keeps its last value. toJson writes the
 * three keys back under the same snake_case names.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class FertilizerCalculationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FertilizerCalculationResponse>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("applications",
      "ingredients_unit", "total_ingredients")

  private val listOfIngredientApplicationAdapter:
      JsonAdapter<List<IngredientApplication>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      IngredientApplication::class.java), emptySet(), "applications")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ingredientsUnit")

  private val listOfIngredientAdapter: JsonAdapter<List<Ingredient>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Ingredient::class.java), emptySet(), "totalIngredients")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("FertilizerCalculationResponse").append(')') }

  override fun fromJson(reader: JsonReader): FertilizerCalculationResponse {
    var applications: List<IngredientApplication>? = null
    var ingredientsUnit: String? = null
    var totalIngredients: List<Ingredient>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> applications = listOfIngredientApplicationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("applications", "applications", reader)
        1 -> ingredientsUnit = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ingredientsUnit", "ingredients_unit", reader)
        2 -> totalIngredients = listOfIngredientAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("totalIngredients", "total_ingredients", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before the presence checks means trailing unknown keys are consumed
    // first, and a missing key is reported only after the whole object has been read.
    reader.endObject()
    return FertilizerCalculationResponse(
        applications ?: throw Util.missingProperty("applications", "applications", reader),
        ingredientsUnit ?: throw Util.missingProperty("ingredientsUnit", "ingredients_unit",
        reader),
        totalIngredients ?: throw Util.missingProperty("totalIngredients", "total_ingredients",
        reader)
    )
  }

  /**
   * Writes the unit string unchanged between the two arrays, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: FertilizerCalculationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applications")
    listOfIngredientApplicationAdapter.toJson(writer, value_.applications)
    writer.name("ingredients_unit")
    stringAdapter.toJson(writer, value_.ingredientsUnit)
    writer.name("total_ingredients")
    listOfIngredientAdapter.toJson(writer, value_.totalIngredients)
    writer.endObject()
  }
}
