/*
 * Converts IngredientApplication objects to and from JSON objects with the keys "ingredients" and
 * "week". The list goes to an adapter for List<Ingredient> and the number goes to an Int adapter,
 * both looked up once from the Moshi instance at construction. Reading gathers each key into a
 * nullable local and builds the object only after the closing brace is consumed. Writing emits
 * both keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IngredientApplicationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IngredientApplication>() {
  /**
   * The capacity 43 is the exact length of the result: a 21-character prefix, the 21-character
   * type name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("IngredientApplication").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("ingredients", "week")

  private val listOfIngredientAdapter: JsonAdapter<List<Ingredient>> =
      moshi.adapter<List<Ingredient>>(Types.newParameterizedType(List::class.java,
      Ingredient::class.java), emptySet(), "ingredients")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "week")

  public override fun fromJson(reader: JsonReader): IngredientApplication {
    var ingredients: List<Ingredient>? = null
    var week: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the key's index in options, so 0 is ingredients and 1 is week. A
      // repeated key overwrites the earlier value, so {"week":3,"week":5} gives week 5.
      when (reader.selectName(this.options)) {
        0 -> ingredients = this.listOfIngredientAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("ingredients", "ingredients", reader)
        1 -> week = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("week", "week",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IngredientApplication(
        ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients",
            reader),
        week = week ?: throw Util.missingProperty("week", "week", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: IngredientApplication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ingredients")
    this.listOfIngredientAdapter.toJson(writer, value_.ingredients)
    writer.name("week")
    this.intAdapter.toJson(writer, value_.week)
    writer.endObject()
  }
}
