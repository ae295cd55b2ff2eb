/*
 * Reads and writes MatchRetailerRequest as a JSON object with one key, handing the array under
 * "numbers" to a Moshi List<String> adapter built from a parameterized type.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MatchRetailerRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchRetailerRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("numbers")

  /**
   * Types.newParameterizedType keeps the String element type that List::class.java alone would
   * erase, so Moshi can resolve an adapter for each element.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hashedPhoneNumbers")

  override fun toString(): String = "GeneratedJsonAdapter(MatchRetailerRequest)"

  override fun fromJson(reader: JsonReader): MatchRetailerRequest {
    var hashedPhoneNumbers: List<String>? = null

    reader.beginObject()
    // Unknown keys are skipped along with their values, and a repeated numbers key keeps the last
    // array read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          hashedPhoneNumbers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hashedPhoneNumbers", "numbers", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // A null numbers value already failed inside the loop, so this check only catches an object
    // that lacks the key.
    return MatchRetailerRequest(
        hashedPhoneNumbers ?: throw Util.missingProperty("hashedPhoneNumbers", "numbers", reader))
  }

  /**
   * Writes only the numbers key; a null request throws, so callers that need null output must use
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: MatchRetailerRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("numbers")
    listOfStringAdapter.toJson(writer, value.hashedPhoneNumbers)
    writer.endObject()
  }
}
