/*
 * Converts FarmerRequest to and from JSON under the snake_case keys declared in its @Json
 * annotations. During reading, each value is held in a nullable local, and the object is built
 * only after the closing brace. At that point, missing required keys are reported. plantix_user_id
 * and fcm_token go through a non-null String adapter and fail on null or absence. The other four
 * keys accept null and default to null when absent. Writing emits all six keys in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FarmerRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FarmerRequest>() {
  /**
   * The index of each name here is the branch number in fromJson, so reordering this list requires
   * renumbering those branches. For example, fcm_token is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plantix_user_id", "name",
      "phone_number", "fcm_token", "latitude", "longitude")

  /**
   * This adapter is shared by userId and fcmToken. The same adapter type returns String? from
   * fromJson, which is why both reads add their own null check.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Used for both coordinates, so latitude and longitude are read and written as boxed Doubles
   * that may be null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FarmerRequest").append(')')
    }

  /**
   * For example, {"plantix_user_id":"u1","fcm_token":"t","x":1} gives userId u1 and fcmToken t,
   * skips x, and leaves name, phoneNumber, latitude and longitude null.
   */
  override fun fromJson(reader: JsonReader): FarmerRequest {
    var userId: String? = null
    var name: String? = null
    var phoneNumber: String? = null
    var fcmToken: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, while an absent key fails only at
          // construction below.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "plantix_user_id", reader)
        }
        1 -> {
          // An explicit null and a missing key both end up as null, so the two cases cannot be
          // told apart afterwards.
          name = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          fcmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fcmToken",
              "fcm_token", reader)
        }
        4 -> {
          latitude = nullableDoubleAdapter.fromJson(reader)
        }
        5 -> {
          longitude = nullableDoubleAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When required keys are checked here, userId is checked before fcmToken, so the first missing
    // one is the one reported.
    return FarmerRequest(
        userId = userId ?: throw Util.missingProperty("userId", "plantix_user_id", reader),
        name = name,
        phoneNumber = phoneNumber,
        fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "fcm_token", reader),
        latitude = latitude,
        longitude = longitude
    )
  }

  override fun toJson(writer: JsonWriter, value: FarmerRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plantix_user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("name")
    // A null name makes the nullable adapter write JSON null. Whether the key still appears
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("fcm_token")
    stringAdapter.toJson(writer, value.fcmToken)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }
}
