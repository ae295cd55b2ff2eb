/*
 * Converts between the JSON object of a single shop and DukaanShopResponse using Moshi's streaming
 * API. fromJson gathers each known key into a local variable and skips unknown keys. It then calls
 * either the primary constructor or, when an optional key was absent, the synthetic
 * default-argument constructor, which it finds by reflection and caches in constructorRef. The
 * reds mask records which of street_address, town, latitude and longitude were seen. Unlike the
 * nearby-shop adapter, level is required here, while street_address, town and the coordinates may
 * be null or absent.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DukaanShopResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DukaanShopResponse>() {
    /**
     * selectName returns the position of a key in this list, and that position must match the when
     * branches 0 to 9 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "partner_app_id",
        "name",
        "street_address",
        "images",
        "town",
        "level",
        "latitude",
        "longitude",
        "contacts"
    )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * Int::class.javaObjectType yields the boxed Integer adapter, so partner_app_id may be JSON
     * null, whereas intAdapter rejects null for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "partnerAppId")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "shopName")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")
    private val listOfDukaanShopImageAdapter: JsonAdapter<List<DukaanShopImage>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DukaanShopImage::class.java
        ),
        emptySet(),
        "shopImages"
    )
    /**
     * The boxed Double type lets latitude and longitude be null here, unlike the primitive
     * doubleAdapter in the nearby-shop adapter.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")
    private val listOfDukaanShopContactInfoAdapter: JsonAdapter<List<DukaanShopContactInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DukaanShopContactInfo::class.java
            ), emptySet(), "contacts"
        )

    /**
     * 40 is the exact result length: 21 prefix characters, 18 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("DukaanShopResponse")
            append(')')
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): DukaanShopResponse {
        var id: Int? = null
        var partnerAppId: Int? = null
        var shopName: String? = null
        var address: String? = null
        var shopImages: List<DukaanShopImage>? = null
        var village: String? = null
        var level: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var contactInfos: List<DukaanShopContactInfo>? = null
        // Starts with every bit set. Reading street_address, town, latitude and longitude clears
        // bits 3, 5, 7 and 8, which are the positions of those parameters in the constructor.
        var reds: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id", "id",
                    reader
                )

                1 -> {
                    partnerAppId = nullableIntAdapter.fromJson(reader)
                }

                2 -> shopName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "shopName",
                    "name", reader
                )

                // The bit is cleared even for JSON null, so an explicit null overrides any
                // default, while an absent key leaves its bit set.
                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFFF7.toInt()
                }

                4 -> shopImages = listOfDukaanShopImageAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "shopImages",
                    "images", reader
                )

                5 -> {
                    village = nullableStringAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFFDF.toInt()
                }

                // level goes through the non-null adapter here, so a JSON null throws at once.
                6 -> level = stringAdapter.fromJson(reader) ?: throw unexpectedNull("level", "level",
                    reader)

                7 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    reds = reds and 0xFFFFFEFF.toInt()
                }

                9 -> contactInfos = listOfDukaanShopContactInfoAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "contacts",
                    "contacts", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -425 equals 0x1A8.inv(), and 0x1A8 = 0x8 + 0x20 + 0x80 + 0x100, so this branch runs only
        // when all four optional keys were seen. Example: a shop without latitude leaves bit 7
        // set, reds ends as -297, and the reflective path is taken.
        return if (reds == -425) {
            DukaanShopResponse(
                id = id ?: throw missingProperty("id", "id", reader),
                partnerAppId = partnerAppId,
                shopName = shopName ?: throw missingProperty("shopName", "name", reader),
                address = address,
                shopImages = shopImages ?: throw missingProperty("shopImages", "images", reader),
                village = village,
                level = level ?: throw missingProperty("level", "level", reader),
                latitude = latitude,
                longitude = longitude,
                contacts = contactInfos ?: throw missingProperty("contacts", "contacts", reader)
            )
        } else {
            // Parameter types follow the property types: primitive Int for id, boxed Integer and
            // Double for the nullable ones, then the Int mask and the marker class. Any mismatch
            // makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<DukaanShopResponse> = this.constructorRef ?: DukaanShopResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and required values still go through
            // missingProperty first.
            localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                partnerAppId,
                shopName ?: throw missingProperty("shopName", "name", reader),
                address,
                shopImages ?: throw missingProperty("shopImages", "images", reader),
                village,
                level ?: throw missingProperty("level", "level", reader),
                latitude,
                longitude,
                contactInfos ?: throw missingProperty("contacts", "contacts", reader),
                reds, null
            )
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toJson(writer: JsonWriter, value_: DukaanShopResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all ten keys in options order; the nullable properties go through adapters that
        // accept null.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("partner_app_id")
        nullableIntAdapter.toJson(writer, value_.partnerAppId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("street_address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("images")
        listOfDukaanShopImageAdapter.toJson(writer, value_.shopImages)
        writer.name("town")
        nullableStringAdapter.toJson(writer, value_.village)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("contacts")
        listOfDukaanShopContactInfoAdapter.toJson(writer, value_.contacts)
        writer.endObject()
    }

    /**
     * Filled lazily by the else branch of fromJson; being volatile, the stored constructor becomes
     * visible to other threads using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<DukaanShopResponse>? = null
}
