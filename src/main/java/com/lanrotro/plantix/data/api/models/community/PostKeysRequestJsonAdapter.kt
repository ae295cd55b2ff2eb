/*
 * Converts PostKeysRequest to and from a JSON object with snake_case keys, using one adapter each
 * for string lists, strings, doubles and ints, all obtained from Moshi at construction. Reading
 * matches each name against a fixed options table whose order sets the index handled in fromJson,
 * and records each property it sees by clearing one bit of a mask. It then builds the object with
 * the primary constructor when all sixteen properties were present, or otherwise through a
 * reflective constructor that applies defaults for the missing ones. A JSON null for any property
 * makes reading fail, and writing always emits all sixteen keys in the same order.
 */
package com.lanrotro.plantix.data.api.models.community

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PostKeysRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PostKeysRequest>() {
    /**
     * Caches the reflective constructor after its first lookup; Volatile makes the cached value
     * visible to other threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PostKeysRequest>? = null

    /**
     * The position of each name is the index that selectName returns, so reordering this list
     * requires renumbering the branches in fromJson and the bits they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languages",
            "build_type",
            "flavor",
            "user_id",
            "country_iso",
            "parent_feed",
            "latitude",
            "longitude",
            "paging_start",
            "paging_end",
            "main_language",
            "sort_by",
            "crops",
            "users_varieties",
            "peat_ids",
            "fulltext_search")

    /**
     * One list adapter serves languages, crops, users_varieties and peat_ids.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), kotlin.collections.emptySet(), "languages")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "buildType")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, kotlin.collections.emptySet(), "latitude")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "pagingStart")

    override fun fromJson(reader: JsonReader): PostKeysRequest {
        var languages: List<String>? = null
        var buildType: String? = null
        var flavor: String? = null
        var userId: String? = null
        var userCountryIso: String? = null
        var parentFeed: String? = null
        // These start at zero rather than null because their constructor parameters are primitive
        // and cannot take null when passed reflectively; for an absent key, the bit left set in
        // the mask makes the constructor use the default instead.
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var pagingStart: Int? = 0
        var pagingEnd: Int? = 0
        var userLanguageIso: String? = null
        var sortBy: String? = null
        var crops: List<String>? = null
        var usersVarieties: List<String>? = null
        var pathogenIds: List<String>? = null
        var searchQuery: String? = null
        // Every bit starts set, and bit n is cleared when the property at options index n is read;
        // reading only languages and flavor leaves mask0 at 0xfffffffa.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched options index, or -1 for a name that is not in the
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    languages = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("languages", "languages", reader)
                    // Each branch clears the bit of its own index; index 5 (parent_feed), for
                    // example, clears 0x20.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    buildType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("buildType", "build_type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    flavor = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("flavor", "flavor", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    userCountryIso = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("userCountryIso", "country_iso", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    parentFeed = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("parentFeed", "parent_feed", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    latitude = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("latitude", "latitude", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    longitude = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("longitude", "longitude", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // The Int branches check for null separately but act like the others: a JSON
                    // null throws with both the Kotlin property name and the JSON key.
                    pagingStart = intAdapter.fromJson(reader)
                    if (pagingStart == null) throw Util.unexpectedNull("pagingStart",
                            "paging_start", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    pagingEnd = intAdapter.fromJson(reader)
                    if (pagingEnd == null) throw Util.unexpectedNull("pagingEnd",
                            "paging_end", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    userLanguageIso = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("userLanguageIso", "main_language", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    sortBy = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("sortBy", "sort_by", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    crops = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("crops", "crops", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    usersVarieties = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("usersVarieties", "users_varieties", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    pathogenIds = listOfStringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("pathogenIds", "peat_ids", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    searchQuery = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("searchQuery", "fulltext_search", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This equals 0xffff0000 only when all sixteen low bits were cleared, that is, when every
        // key appeared; no branch touches the upper bits. Each value was then assigned a non-null
        // result, so the !! below cannot fail.
        if (mask0 == 0xffff0000.toInt()) {
            return PostKeysRequest(
                languages = languages!!,
                buildType = buildType!!,
                flavor = flavor!!,
                userId = userId!!,
                userCountryIso = userCountryIso!!,
                parentFeed = parentFeed!!,
                latitude = latitude!!,
                longitude = longitude!!,
                pagingStart = pagingStart!!,
                pagingEnd = pagingEnd!!,
                userLanguageIso = userLanguageIso!!,
                sortBy = sortBy!!,
                crops = crops!!,
                usersVarieties = usersVarieties!!,
                pathogenIds = pathogenIds!!,
                searchQuery = searchQuery!!,
            )
        }
        // Missing properties are filled with their defaults by the synthetic constructor.
        val localConstructor: Constructor<PostKeysRequest> = this.constructorRef
                ?: PostKeysRequest::class.java.getDeclaredConstructor(
                    List::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java,
                    List::class.java, List::class.java, List::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults; bit 15 still set
        // means searchQuery was absent. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            languages, buildType, flavor,
            userId, userCountryIso, parentFeed,
            latitude, longitude, pagingStart,
            pagingEnd, userLanguageIso, sortBy,
            crops, usersVarieties, pathogenIds,
            searchQuery, mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, request: PostKeysRequest?) {
        // A null request is rejected; callers that need nulls must wrap this adapter with
        // nullSafe.
        request ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written with the same names the reader matches, so JSON written here and read
        // back supplies every key.
        writer.name("languages")
        listOfStringAdapter.toJson(writer, request.languages)
        writer.name("build_type")
        stringAdapter.toJson(writer, request.buildType)
        writer.name("flavor")
        stringAdapter.toJson(writer, request.flavor)
        writer.name("user_id")
        stringAdapter.toJson(writer, request.userId)
        writer.name("country_iso")
        stringAdapter.toJson(writer, request.userCountryIso)
        writer.name("parent_feed")
        stringAdapter.toJson(writer, request.parentFeed)
        writer.name("latitude")
        doubleAdapter.toJson(writer, request.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, request.longitude)
        writer.name("paging_start")
        intAdapter.toJson(writer, request.pagingStart)
        writer.name("paging_end")
        intAdapter.toJson(writer, request.pagingEnd)
        writer.name("main_language")
        stringAdapter.toJson(writer, request.userLanguageIso)
        writer.name("sort_by")
        stringAdapter.toJson(writer, request.sortBy)
        writer.name("crops")
        listOfStringAdapter.toJson(writer, request.crops)
        writer.name("users_varieties")
        listOfStringAdapter.toJson(writer, request.usersVarieties)
        writer.name("peat_ids")
        listOfStringAdapter.toJson(writer, request.pathogenIds)
        writer.name("fulltext_search")
        stringAdapter.toJson(writer, request.searchQuery)
        writer.endObject()
    }

    /**
     * The capacity of 37 is exactly the length of the fixed result,
     * GeneratedJsonAdapter(PostKeysRequest).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PostKeysRequest").append(')')
    }

}
