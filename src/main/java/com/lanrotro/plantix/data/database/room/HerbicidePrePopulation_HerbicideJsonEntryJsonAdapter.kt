/*
 * Converts one herbicide JSON object to and from the entry data class without reflection. Reading
 * matches each name against a fixed option list by index and stores the value in a nullable local.
 * Once the object closes, every local must be set, or a missing-property error is thrown. Writing
 * emits the same six names in a fixed order, using string and int adapters that are fetched once
 * from the Moshi instance at construction.
 */
package com.lanrotro.plantix.data.database.room

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HerbicidePrePopulation_HerbicideJsonEntryJsonAdapter(moshi: Moshi) :
    JsonAdapter<HerbicidePrePopulation.HerbicideJsonEntry>() {
    /**
     * The order here must match the branches in fromJson. selectName returns 0 for "crop" through
     * 5 for "ingredients", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("crop",
            "emergence_stage", "weed_type", "toxicity", "rank", "ingredients")

    /**
     * One string adapter is shared by all four string fields, and one int adapter by toxicity and
     * rank.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet<Annotation>(), "crop")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet<Annotation>(), "toxicity")

    override fun fromJson(reader: JsonReader): HerbicidePrePopulation.HerbicideJsonEntry {
        // Each local stays null until its name is read, which is how a field absent from the
        // object is detected after the loop.
        var crop: String? = null
        var emergenceStage: String? = null
        var weedType: String? = null
        var toxicity: Int? = null
        var rank: Int? = null
        var ingredients: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // A name that is present but whose adapter yields null fails at once with
                // unexpectedNull. This is a different error from the missing-property check after
                // the loop.
                0 -> crop = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("crop",
                                "crop", reader)
                1 -> emergenceStage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("emergence_stage",
                                "emergence_stage", reader)
                2 -> weedType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("weed_type",
                                "weed_type", reader)
                3 -> toxicity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("toxicity",
                                "toxicity", reader)
                4 -> rank = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rank",
                                "rank", reader)
                5 -> ingredients = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ingredients",
                                "ingredients", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next name, so
                    // extra keys in the asset are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty naming that key. For example, an object
        // lacking "rank" fails here even after the other five fields parsed.
        return HerbicidePrePopulation.HerbicideJsonEntry(
                crop = crop ?: throw Util.missingProperty("crop", "crop", reader),
                emergence_stage = emergenceStage ?: throw Util.missingProperty("emergence_stage",
                        "emergence_stage", reader),
                weed_type = weedType ?: throw Util.missingProperty("weed_type", "weed_type", reader),
                toxicity = toxicity ?: throw Util.missingProperty("toxicity", "toxicity", reader),
                rank = rank ?: throw Util.missingProperty("rank", "rank", reader),
                ingredients = ingredients ?: throw Util.missingProperty("ingredients",
                        "ingredients", reader))
    }

    override fun toJson(writer: JsonWriter, value: HerbicidePrePopulation.HerbicideJsonEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has all six names in this order, even though reading accepts them in
        // any order.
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

    override fun toString(): String =
            buildString(63) {
                append("GeneratedJsonAdapter(").append("HerbicidePrePopulation.HerbicideJsonEntry")
                        .append(')')
            }
}
