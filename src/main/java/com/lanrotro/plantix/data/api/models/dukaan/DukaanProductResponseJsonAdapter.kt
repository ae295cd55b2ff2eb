/*
 * Turns a DukaanProductResponse into JSON and back with Moshi's streaming reader and writer. The
 * constructor asks the given Moshi for one delegate adapter per distinct field type, and both
 * directions share them. fromJson reads the object key by key into local slots and only then calls
 * the constructor, so required keys are checked after the whole object is read; toJson writes the
 * fifteen keys in a fixed order. Each key string appears in options, in the error calls and in
 * toJson, so renaming one needs all three changed.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The nullable keys may be absent or null; every other key is required and non-null.
 */
class DukaanProductResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductResponse>() {
    /**
     * selectName returns the position of a matched key in this list, and the when branches in
     * fromJson use those positions, so this order must match the numbers 0 to 14 there; reordering
     * without renumbering sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "localized_name",
        "properties",
        "category",
        "image_url_full",
        "image_url_thumbnail",
        "company",
        "is_quality_checked",
        "likes_count",
        "liked_by_me",
        "compound",
        "category_extension",
        "videos",
        "peat_crop_ids",
    )

    /**
     * Shared by id and name; the last argument only names the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by all four optional strings; their fromJson branches keep its null result for a JSON
     * null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "localizedName",
    )

    /**
     * Map<String, String> is built at runtime with Types because generic arguments are erased and
     * a class literal alone cannot carry them.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String?>?> = moshi.adapter<Map<String, String?>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "propertyMap",
    )

    private val dukaanProductCompanyAdapter: JsonAdapter<DukaanProductCompany> = moshi.adapter<DukaanProductCompany>(
        DukaanProductCompany::class.java,
        emptySet(),
        "company",
    )

    /**
     * Boolean always has a primitive type, so the !! cannot fail; one instance serves both
     * isQualityChecked and likedByMe.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isQualityChecked",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "likesCount",
    )

    private val nullableDukaanProductCompoundAdapter: JsonAdapter<DukaanProductCompound?> = moshi.adapter<DukaanProductCompound?>(
        DukaanProductCompound::class.java,
        emptySet(),
        "compound",
    )

    private val nullableDukaanProductCategoryExtensionAdapter: JsonAdapter<DukaanProductCategoryExtension?> = moshi.adapter<DukaanProductCategoryExtension?>(
        DukaanProductCategoryExtension::class.java,
        emptySet(),
        "categoryExtension",
    )

    private val nullableListOfDukaanProductVideoAdapter: JsonAdapter<List<DukaanProductVideo>?> = moshi.adapter<List<DukaanProductVideo>?>(
        Types.newParameterizedType(List::class.java, DukaanProductVideo::class.java),
        emptySet(),
        "videos",
    )

    /**
     * Required list for peat_crop_ids; an empty JSON array passes and gives an empty list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "cropIds",
    )

    /**
     * 43 is the exact length: 21 characters of GeneratedJsonAdapter( plus 21 of
     * DukaanProductResponse plus the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DukaanProductResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanProductResponse {
        // Every slot starts null and stays null until its key is read, which is how a missing key
        // is told apart later; the primitive fields use boxed types for the same reason.
        var id: String? = null
        var name: String? = null
        var localizedName: String? = null
        var propertyMap: Map<String, String?>? = null
        var category: String? = null
        var imageUrlFull: String? = null
        var imageUrlThumbnail: String? = null
        var company: DukaanProductCompany? = null
        var isQualityChecked: Boolean? = null
        var likesCount: Int? = null
        var likedByMe: Boolean? = null
        var compound: DukaanProductCompound? = null
        var categoryExtension: DukaanProductCategoryExtension? = null
        var videos: List<DukaanProductVideo>? = null
        var cropIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName consumes no name when it returns -1, so the name is skipped
                    // before its value; an unknown key is ignored whatever its value's shape.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required key fails at once with unexpectedNull; a repeated key
                // overwrites the slot, so the last one wins.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // For optional keys a JSON null and an absent key both end as null.
                2 -> localizedName = nullableStringAdapter.fromJson(reader)
                3 -> propertyMap = nullableMapOfStringStringAdapter.fromJson(reader)
                4 -> category = nullableStringAdapter.fromJson(reader)
                5 -> imageUrlFull = nullableStringAdapter.fromJson(reader)
                6 -> imageUrlThumbnail = nullableStringAdapter.fromJson(reader)
                7 -> company = dukaanProductCompanyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("company", "company", reader)
                8 -> isQualityChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isQualityChecked", "is_quality_checked", reader)
                9 -> likesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likesCount", "likes_count", reader)
                10 -> likedByMe = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likedByMe", "liked_by_me", reader)
                11 -> compound = nullableDukaanProductCompoundAdapter.fromJson(reader)
                12 -> categoryExtension = nullableDukaanProductCategoryExtensionAdapter.fromJson(reader)
                13 -> videos = nullableListOfDukaanProductVideoAdapter.fromJson(reader)
                14 -> cropIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cropIds", "peat_crop_ids", reader)
            }
        }
        reader.endObject()
        // A required slot still null here means its key never appeared; arguments are checked in
        // the order written, so {"id":"p1"} throws missingProperty for name first.
        return DukaanProductResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            localizedName = localizedName,
            propertyMap = propertyMap,
            category = category,
            imageUrlFull = imageUrlFull,
            imageUrlThumbnail = imageUrlThumbnail,
            company = company ?: throw Util.missingProperty("company", "company", reader),
            isQualityChecked = isQualityChecked ?: throw Util.missingProperty("isQualityChecked", "is_quality_checked", reader),
            likesCount = likesCount ?: throw Util.missingProperty("likesCount", "likes_count", reader),
            likedByMe = likedByMe ?: throw Util.missingProperty("likedByMe", "liked_by_me", reader),
            compound = compound,
            categoryExtension = categoryExtension,
            videos = videos,
            cropIds = cropIds ?: throw Util.missingProperty("cropIds", "peat_crop_ids", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanProductResponse?) {
        // A null product is refused here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("localized_name")
        // Optional fields are written even when null; whether the name and null then appear
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.localizedName)
        writer.name("properties")
        nullableMapOfStringStringAdapter.toJson(writer, value.propertyMap)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("image_url_full")
        nullableStringAdapter.toJson(writer, value.imageUrlFull)
        writer.name("image_url_thumbnail")
        nullableStringAdapter.toJson(writer, value.imageUrlThumbnail)
        writer.name("company")
        dukaanProductCompanyAdapter.toJson(writer, value.company)
        writer.name("is_quality_checked")
        booleanAdapter.toJson(writer, value.isQualityChecked)
        writer.name("likes_count")
        intAdapter.toJson(writer, value.likesCount)
        writer.name("liked_by_me")
        booleanAdapter.toJson(writer, value.likedByMe)
        writer.name("compound")
        nullableDukaanProductCompoundAdapter.toJson(writer, value.compound)
        writer.name("category_extension")
        nullableDukaanProductCategoryExtensionAdapter.toJson(writer, value.categoryExtension)
        writer.name("videos")
        nullableListOfDukaanProductVideoAdapter.toJson(writer, value.videos)
        writer.name("peat_crop_ids")
        listOfStringAdapter.toJson(writer, value.cropIds)
        writer.endObject()
    }
}
