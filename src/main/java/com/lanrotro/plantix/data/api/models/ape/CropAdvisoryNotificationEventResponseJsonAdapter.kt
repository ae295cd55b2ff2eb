/*
 * Converts CropAdvisoryNotificationEventResponse to and from JSON with Moshi's streaming reader
 * and writer. The constructor asks the Moshi instance for one delegate adapter per value type, and
 * both directions reuse these adapters. fromJson collects each recognised key into a local
 * nullable and builds the object only after the whole JSON object has been read. toJson writes the
 * five keys in a fixed order. On read, keys may arrive in any order and unknown keys are ignored.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CropAdvisoryNotificationEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CropAdvisoryNotificationEventResponse>() {
    /**
     * selectName returns a key's position in this list, so the indexes 0 to 4 in fromJson depend
     * on this exact order; for example "event_category" comes back as 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title", "event_category", "prevent_pathogens", "image_list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The element type is the boxed Integer, since a generic List cannot hold primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "preventPathogens")

    private val cropAdvisoryNotificationEventImageResponseAdapter:
            JsonAdapter<CropAdvisoryNotificationEventImageResponse> =
        moshi.adapter(CropAdvisoryNotificationEventImageResponse::class.java, emptySet(),
            "eventImageList")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "CropAdvisoryNotificationEventResponse" +
            ")"

    override fun fromJson(reader: JsonReader): CropAdvisoryNotificationEventResponse {
        // Every local starts as null, so after the loop a null means that key never appeared.
        var id: String? = null
        var title: String? = null
        var eventCategory: String? = null
        var preventPathogens: List<Int>? = null
        var eventImageList: CropAdvisoryNotificationEventImageResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present but yields null fails here with unexpectedNull. A key
                    // that is missing altogether fails later with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    eventCategory = stringAdapter.fromJson(reader)
                    if (eventCategory == null) {
                        throw Util.unexpectedNull("eventCategory", "event_category", reader)
                    }
                }
                3 -> {
                    preventPathogens = listOfIntAdapter.fromJson(reader)
                    if (preventPathogens == null) {
                        throw Util.unexpectedNull("preventPathogens", "prevent_pathogens", reader)
                    }
                }
                4 -> {
                    eventImageList = cropAdvisoryNotificationEventImageResponseAdapter
                        .fromJson(reader)
                    if (eventImageList == null) {
                        throw Util.unexpectedNull("eventImageList", "image_list", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext or
                    // selectName would land on the unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fields are checked in declaration order, so if several are missing only the first,
        // starting with id, is reported. A repeated key simply overwrites the earlier value.
        return CropAdvisoryNotificationEventResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            eventCategory = eventCategory ?: throw Util.missingProperty("eventCategory",
                "event_category", reader),
            preventPathogens = preventPathogens ?: throw Util.missingProperty("preventPathogens",
                "prevent_pathogens", reader),
            eventImageList = eventImageList ?: throw Util.missingProperty("eventImageList",
                "image_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: CropAdvisoryNotificationEventResponse?) {
        // A null instance is refused instead of being written as JSON null; as the message says,
        // callers that need null must wrap the adapter with nullSafe.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to " +
                "write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, response.id)

        writer.name("title")
        stringAdapter.toJson(writer, response.title)

        writer.name("event_category")
        stringAdapter.toJson(writer, response.eventCategory)

        writer.name("prevent_pathogens")
        listOfIntAdapter.toJson(writer, response.preventPathogens)

        writer.name("image_list")
        cropAdvisoryNotificationEventImageResponseAdapter.toJson(writer, response.eventImageList)

        writer.endObject()
    }
}
