/*
 * Converts DukaanPromotedProductVideoResponse to and from JSON with Moshi. fromJson reads the five
 * keys into nullable locals, checks reference and video_duration_sec once the object is closed and
 * then calls the constructor; toJson writes the same five keys. youtubeVideoUrl has no key in
 * either direction, since it is a getter over reference rather than a constructor property.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * reference and video_duration_sec are required; the others may be absent or null.
 */
class DukaanPromotedProductVideoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanPromotedProductVideoResponse>() {
    /**
     * Positions 0 to 4 here are the branch numbers in fromJson; changing the order without
     * renumbering would mix up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reference",
        "video_duration_sec",
        "product_id",
        "product_category",
        "video_thumbnail_url",
    )

    /**
     * Only reference uses this non-null string adapter; productId, productCategory and
     * videoThumbnailUrl share the nullable one.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "reference",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "videoDurationSec",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "productId",
    )

    /**
     * 56 equals 21 for GeneratedJsonAdapter(, 34 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("DukaanPromotedProductVideoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanPromotedProductVideoResponse {
        var reference: String? = null
        var videoDurationSec: Long? = null
        var productId: String? = null
        var productCategory: String? = null
        var videoThumbnailUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // No name is consumed on a miss, so skipName comes first, then skipValue drops
                    // the value however deeply it nests.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                // Stays boxed until the end so an absent key is still null; a JSON null here
                // throws at once.
                1 -> videoDurationSec = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoDurationSec", "video_duration_sec", reader)
                2 -> productId = nullableStringAdapter.fromJson(reader)
                3 -> productCategory = nullableStringAdapter.fromJson(reader)
                4 -> videoThumbnailUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // {"reference":"x"} alone reaches this point with videoDurationSec null and throws
        // missingProperty naming video_duration_sec.
        return DukaanPromotedProductVideoResponse(
            reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
            videoDurationSec = videoDurationSec ?: throw Util.missingProperty("videoDurationSec", "video_duration_sec", reader),
            productId = productId,
            productCategory = productCategory,
            videoThumbnailUrl = videoThumbnailUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value: DukaanPromotedProductVideoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        stringAdapter.toJson(writer, value.reference)
        writer.name("video_duration_sec")
        longAdapter.toJson(writer, value.videoDurationSec)
        writer.name("product_id")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("product_category")
        nullableStringAdapter.toJson(writer, value.productCategory)
        writer.name("video_thumbnail_url")
        nullableStringAdapter.toJson(writer, value.videoThumbnailUrl)
        writer.endObject()
    }
}
