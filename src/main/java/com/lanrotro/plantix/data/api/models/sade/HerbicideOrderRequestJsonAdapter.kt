/*
 * Converts HerbicideOrderRequest to and from a JSON object with Moshi, mapping snake_case keys
 * onto the Kotlin properties. Reading walks the object once and matches each key by its position
 * in options. It hands each value to a shared String, Double or Boolean adapter and collects the
 * results in locals. It then builds the object through a reflectively found constructor that takes
 * a bitmask saying which of the last five parameters should get their defaults. That constructor
 * is looked up once and cached in a volatile field shared across calls, and writing emits every
 * key in a fixed order.
 */
package com.lanrotro.plantix.data.api.models.sade

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HerbicideOrderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HerbicideOrderRequest>() {
  /**
   * Key order matters: selectName returns the matched key's position in this list, and both the
   * branches in fromJson and the mask bits are tied to those positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plantix_user_id", "crop_id",
      "disease_id", "farmer_phone_number", "retailer_phone_number", "language_alpha_2",
      "latitude", "longitude", "whatsapp_opt_in", "mode", "picture_id", "feature", "origin")

  /**
   * One String adapter serves all ten string keys; the last argument only names the property for
   * Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "latitude")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "contactViaWhatsApp")

  @Volatile
  private var constructorRef: Constructor<HerbicideOrderRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HerbicideOrderRequest)"

  /**
   * An explicit JSON null for any key throws unexpectedNull at once, while an absent required key
   * only fails when the object is built; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): HerbicideOrderRequest {
    var localConstructor: Constructor<HerbicideOrderRequest>? = constructorRef
    var userId_String: String? = null
    var hostKey: String? = null
    var pathogenId: String? = null
    var userPhoneNumber: String? = null
    var shopPhoneNumber: String? = null
    var langIso: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    // Starts as false so the primitive parameter always has a value to pass even when the key is
    // absent, in which case the mask tells the constructor to ignore it.
    var contactViaWhatsApp_Boolean = false
    var mode: String? = null
    var picId: String? = null
    var feature: String? = null
    var origin: String? = null

    reader.beginObject()
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask = -1
    loop@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their whole value, nested or not.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userId_String = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "plantix_user_id", reader)
        }
        1 -> {
          hostKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostKey",
              "crop_id", reader)
        }
        2 -> {
          pathogenId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathogenId",
              "disease_id", reader)
        }
        3 -> {
          userPhoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "userPhoneNumber", "farmer_phone_number", reader)
        }
        4 -> {
          shopPhoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "shopPhoneNumber", "retailer_phone_number", reader)
        }
        5 -> {
          langIso = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langIso",
              "language_alpha_2", reader)
        }
        6 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
        }
        7 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
        }
        8 -> {
          contactViaWhatsApp_Boolean = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "contactViaWhatsApp", "whatsapp_opt_in", reader)
          // Bits 8 to 12 match the constructor positions of the five defaulted properties; reading
          // only whatsapp_opt_in and mode, for example, leaves mask = -1 and not 0x300, so picId,
          // feature and origin take their defaults while the two read values are kept.
          mask = mask and 0x100.inv()
        }
        9 -> {
          mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
              reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          picId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picId",
              "picture_id", reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          feature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feature",
              "feature", reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
              "origin", reader)
          mask = mask and 0x1000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    if (localConstructor == null) {
      // The parameter list mirrors the constructor Kotlin emits for default arguments: the
      // thirteen properties, then the Int mask, then the marker type; any mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      localConstructor = HerbicideOrderRequest::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }

    // Arguments are evaluated left to right, so when several required keys are missing the first
    // one in this order is reported; the trailing null fills the marker slot.
    return localConstructor.newInstance(userId_String ?: throw Util.missingProperty("userId",
        "plantix_user_id", reader), hostKey ?: throw Util.missingProperty("hostKey", "crop_id",
        reader), pathogenId ?: throw Util.missingProperty("pathogenId", "disease_id", reader),
        userPhoneNumber ?: throw Util.missingProperty("userPhoneNumber", "farmer_phone_number",
            reader), shopPhoneNumber ?: throw Util.missingProperty("shopPhoneNumber",
            "retailer_phone_number", reader), langIso ?: throw Util.missingProperty("langIso",
        "language_alpha_2", reader), latitude ?: throw Util.missingProperty("latitude",
        "latitude", reader), longitude ?: throw Util.missingProperty("longitude", "longitude",
        reader), contactViaWhatsApp_Boolean, mode, picId, feature, origin, mask, null)
  }

  /**
   * Emits all thirteen keys in options order, including the five defaulted ones, so reading this
   * output back through fromJson clears every mask bit.
   */
  override fun toJson(writer: JsonWriter, value: HerbicideOrderRequest?) {
    // A bare adapter rejects null; wrapping it with nullSafe() lets null be written as JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("plantix_user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("crop_id")
    stringAdapter.toJson(writer, value.hostKey)
    writer.name("disease_id")
    stringAdapter.toJson(writer, value.pathogenId)
    writer.name("farmer_phone_number")
    stringAdapter.toJson(writer, value.userPhoneNumber)
    writer.name("retailer_phone_number")
    stringAdapter.toJson(writer, value.shopPhoneNumber)
    writer.name("language_alpha_2")
    stringAdapter.toJson(writer, value.langIso)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("whatsapp_opt_in")
    booleanAdapter.toJson(writer, value.contactViaWhatsApp)
    writer.name("mode")
    stringAdapter.toJson(writer, value.mode)
    writer.name("picture_id")
    stringAdapter.toJson(writer, value.picId)
    writer.name("feature")
    stringAdapter.toJson(writer, value.feature)
    writer.name("origin")
    stringAdapter.toJson(writer, value.origin)
    writer.endObject()
  }
}
