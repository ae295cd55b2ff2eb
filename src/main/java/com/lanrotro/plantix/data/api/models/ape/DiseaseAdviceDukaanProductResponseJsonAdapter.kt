/*
 * Converts between JSON objects with snake_case keys and DiseaseAdviceDukaanProductResponse,
 * mapping "compound" to the plantProtectionProduct property. Reading walks the object once and
 * routes each key, by its index in options, to one of the delegate adapters taken from Moshi. It
 * then checks that each required value arrived. Only product_liked_by_me may be absent: a bit mask
 * records whether it was read, and if it was not, the object is built through a defaults
 * constructor that is found by reflection once and then cached. Writing emits all ten keys in a
 * fixed order.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DiseaseAdviceDukaanProductResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DiseaseAdviceDukaanProductResponse>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so adding or reordering a
   * key means renumbering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "product_name",
      "product_company_name", "product_category", "product_image", "compound",
      "product_is_quality_checked_by_plantix", "product_likes_count", "product_liked_by_me",
      "product_nearby_retailer_ids")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val plantProtectionProductResponseAdapter:
      JsonAdapter<PlantProtectionProductResponse> = moshi.adapter(PlantProtectionProductResponse::class.java,
      emptySet(), "plantProtectionProduct")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isQualityChecked")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "likesCount")

  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "nearbyRetailerIds")

  @Volatile
  private var constructorRef: Constructor<DiseaseAdviceDukaanProductResponse>? = null

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("DiseaseAdviceDukaanProductResponse").append(')')
      }

  /**
   * A key whose value is JSON null fails at once through unexpectedNull, while a required key that
   * never appears fails after the loop through missingProperty. A repeated key is read again and
   * its later value wins.
   */
  override fun fromJson(reader: JsonReader): DiseaseAdviceDukaanProductResponse {
    var id: String? = null
    var name: String? = null
    var companyName: String? = null
    var categoryKey: String? = null
    var imageUrl: String? = null
    var plantProtectionProduct: PlantProtectionProductResponse? = null
    // Starts as false rather than null only so that the defaults-constructor call has a Boolean to
    // pass in this slot.
    var likedByMe: Boolean? = false
    var isQualityChecked: Boolean? = null
    var likesCount: Int? = null
    var nearbyRetailerIds: List<Int>? = null
    // All bits set means every defaultable parameter takes its default. Reading
    // product_liked_by_me clears bit 8, the ninth parameter's position, so mask0 becomes
    // 0xfffffeff; without that key it stays -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "product_id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "product_name", reader)
        2 -> companyName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("companyName", "product_company_name", reader)
        3 -> categoryKey = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categoryKey", "product_category", reader)
        4 -> imageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imageUrl", "product_image", reader)
        5 -> plantProtectionProduct = plantProtectionProductResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("plantProtectionProduct", "compound", reader)
        6 -> {
          isQualityChecked = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isQualityChecked",
          "product_is_quality_checked_by_plantix", reader)
        }
        7 -> {
          likesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likesCount",
              "product_likes_count", reader)
        }
        8 -> {
          likedByMe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likedByMe",
              "product_liked_by_me", reader)
          // Clearing bit 8 makes the constructor keep the parsed value instead of the declared
          // default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          nearbyRetailerIds = listOfIntAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nearbyRetailerIds", "product_nearby_retailer_ids", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader at the next key, whatever shape the
          // unknown value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when product_liked_by_me was read, so the cast of likedByMe below cannot
    // fail, because that branch assigned a non-null value.
    if (mask0 == 0xfffffeff.toInt()) {
      // Every parameter with a default value was read, so the constructor can be called directly
      return DiseaseAdviceDukaanProductResponse(
          id ?: throw Util.missingProperty("id", "product_id", reader),
          name ?: throw Util.missingProperty("name", "product_name", reader),
          companyName ?: throw Util.missingProperty("companyName", "product_company_name", reader),
          categoryKey ?: throw Util.missingProperty("categoryKey", "product_category", reader),
          imageUrl ?: throw Util.missingProperty("imageUrl", "product_image", reader),
          plantProtectionProduct ?: throw Util.missingProperty("plantProtectionProduct",
          "compound", reader),
          isQualityChecked ?: throw Util.missingProperty("isQualityChecked",
          "product_is_quality_checked_by_plantix", reader), likesCount ?:
          throw Util.missingProperty("likesCount", "product_likes_count", reader), likedByMe as Boolean,
          nearbyRetailerIds ?: throw Util.missingProperty("nearbyRetailerIds",
          "product_nearby_retailer_ids", reader))
    }
    // The parameter list is the ten property types plus an Int mask and the marker type, which
    // matches the Kotlin defaults constructor. Caching it in constructorRef spares later reads the
    // reflective lookup.
    val localConstructor = constructorRef ?: DiseaseAdviceDukaanProductResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, PlantProtectionProductResponse::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Bit 8 is still set on this path, so the placeholder false for likedByMe is replaced by the
    // declared default, and the trailing null fills the marker slot. Required values are checked
    // before the call, so a missing one throws before any object is built.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "product_id", reader),
        name ?: throw Util.missingProperty("name", "product_name", reader),
        companyName ?: throw Util.missingProperty("companyName", "product_company_name", reader),
        categoryKey ?: throw Util.missingProperty("categoryKey", "product_category", reader),
        imageUrl ?: throw Util.missingProperty("imageUrl", "product_image", reader),
        plantProtectionProduct ?: throw Util.missingProperty("plantProtectionProduct", "compound",
        reader),
        isQualityChecked ?: throw Util.missingProperty("isQualityChecked",
        "product_is_quality_checked_by_plantix", reader),
        likesCount ?: throw Util.missingProperty("likesCount", "product_likes_count", reader),
        likedByMe,
        nearbyRetailerIds ?: throw Util.missingProperty("nearbyRetailerIds",
        "product_nearby_retailer_ids", reader),
        mask0,
        null
    )
  }

  /**
   * Writes likedByMe too, so output always has all ten keys, even when the parsed input omitted
   * product_liked_by_me.
   */
  override fun toJson(writer: JsonWriter, value_: DiseaseAdviceDukaanProductResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("product_name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("product_company_name")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("product_category")
    stringAdapter.toJson(writer, value_.categoryKey)
    writer.name("product_image")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("compound")
    plantProtectionProductResponseAdapter.toJson(writer, value_.plantProtectionProduct)
    writer.name("product_is_quality_checked_by_plantix")
    booleanAdapter.toJson(writer, value_.isQualityChecked)
    writer.name("product_likes_count")
    intAdapter.toJson(writer, value_.likesCount)
    writer.name("product_liked_by_me")
    booleanAdapter.toJson(writer, value_.likedByMe)
    writer.name("product_nearby_retailer_ids")
    listOfIntAdapter.toJson(writer, value_.nearbyRetailerIds)
    writer.endObject()
  }
}
