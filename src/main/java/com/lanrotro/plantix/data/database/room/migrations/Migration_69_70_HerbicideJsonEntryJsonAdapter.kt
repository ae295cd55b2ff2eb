/*
 * Converts one HerbicideJsonEntry to and from a JSON object with six keys. fromJson matches each
 * key against options, parses its value with the shared string or int adapter into a local, and
 * builds the entry only after the object closes, so keys may come in any order. toJson writes the
 * same keys in a fixed order.
 */
package com.lanrotro.plantix.data.database.room.migrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Migration_69_70_HerbicideJsonEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Migration_69_70.HerbicideJsonEntry>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson, with crop as 0 and ingredients as 5.
     */
    val options: JsonReader.Options = JsonReader.Options.of("crop", "emergence_stage",
            "weed_type", "toxicity", "rank", "ingredients")

    /**
     * Shared by crop, emergence_stage, weed_type and ingredients.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "crop")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "toxicity")

    override fun fromJson(reader: JsonReader): Migration_69_70.HerbicideJsonEntry {
      // Each local stays null until its key is read, which lets the constructor call below tell a
      // missing key apart.
      var crop: String? = null
      var emergenceStage: String? = null
      var weedType: String? = null
      var toxicity: Int? = null
      var rank: Int? = null
      var ingredients: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // For example, the key weed_type returns 2 and its value lands in weedType, and a repeated
        // key overwrites the earlier value.
        when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // This drops the unknown key's value so that the reader moves on to the next name.
            reader.skipValue()
          }
          0 -> {
            // An explicit JSON null throws here, while an absent key only fails after the loop.
            crop = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("crop", "crop",
                    reader)
          }
          1 -> {
            emergenceStage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "emergence_stage", "emergence_stage", reader)
          }
          2 -> {
            weedType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weed_type",
                    "weed_type", reader)
          }
          3 -> {
            toxicity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toxicity",
                    "toxicity", reader)
          }
          4 -> {
            rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
                    reader)
          }
          5 -> {
            ingredients = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ingredients",
                    "ingredients", reader)
          }
        }
      }
      reader.endObject()
      // A key that never appeared leaves its local null, and missingProperty then throws naming
      // that key.
      return Migration_69_70.HerbicideJsonEntry(
          crop = crop ?: throw Util.missingProperty("crop", "crop", reader),
          emergence_stage = emergenceStage ?: throw Util.missingProperty("emergence_stage",
              "emergence_stage", reader),
          weed_type = weedType ?: throw Util.missingProperty("weed_type", "weed_type", reader),
          toxicity = toxicity ?: throw Util.missingProperty("toxicity", "toxicity", reader),
          rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
          ingredients = ingredients ?: throw Util.missingProperty("ingredients", "ingredients",
              reader)
      )
    }

    override fun toJson(writer: JsonWriter, value: Migration_69_70.HerbicideJsonEntry?) {
      // Null cannot be written this way, and the adapter must be wrapped with nullSafe() to emit
      // JSON null.
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("crop")
      stringAdapter.toJson(writer, value.crop)
      writer.name("emergence_stage")
      stringAdapter.toJson(writer, value.emergence_stage)
      writer.name("weed_type")
      stringAdapter.toJson(writer, value.weed_type)
      writer.name("toxicity")
      intAdapter.toJson(writer, value.toxicity)
      writer.name("rank")
      intAdapter.toJson(writer, value.rank)
      writer.name("ingredients")
      stringAdapter.toJson(writer, value.ingredients)
      writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(Migration_69_70.HerbicideJsonEntry), where 56 is only the
     * builder's starting capacity.
     */
    override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("Migration_69_70.HerbicideJsonEntry").append(')')
    }
  }
