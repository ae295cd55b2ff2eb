/*
 * Converts DukaanProductCategoryExtension objects to and from JSON objects with Moshi, reading
 * every field as nullable. fromJson matches each key against the options table by index and reads
 * its value with one of five shared delegate adapters. It then clears that key's bit in a mask and
 * skips unknown keys. After the object closes, the mask decides how the object is built: either a
 * direct call to the primary constructor, or a call through reflection to the Kotlin
 * default-arguments constructor, which is looked up once and cached in constructorRef. toJson
 * writes every property under its snake_case key, in the same order as the options table.
 */
package com.lanrotro.plantix.data.api.models.dukaan

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DukaanProductCategoryExtensionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DukaanProductCategoryExtension>() {
    /**
     * The index of a key here is both what selectName returns and the mask bit it clears.
     * Reordering or inserting keys must therefore be matched in the when branches, in the mask
     * constants and in the constructor argument order. Note that "peat_disease_ids" feeds
     * pathogenIds and "weeds" feeds the weed parameter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subcategory",
        "spectrum",
        "control_method",
        "ways_of_application",
        "mode_of_action",
        "peat_disease_ids",
        "time_of_application",
        "weeds",
        "formulation",
        "nitrogen",
        "phosphorus",
        "potassium",
        "breeding_type",
        "min_duration_days",
        "max_duration_days",
    )

    /**
     * Shared by the eight string-valued keys; the last argument names the property in Moshi error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "subCategory",
    )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "waysOfApplication",
    )

    /**
     * The element type is boxed Integer (javaObjectType), to match List<Int> elements.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(),
        "pathogenIds",
    )

    /**
     * Shared by nitrogen, phosphorus and potassium.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "nitrogen",
    )

    /**
     * Shared by minDurationDays and maxDurationDays.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "minDurationDays",
    )

    @Volatile
    private var constructorRef: Constructor<DukaanProductCategoryExtension>? =
        null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("DukaanProductCategoryExtension").append(')')
    }

    override fun fromJson(reader: JsonReader): DukaanProductCategoryExtension {
        // Starts with all 32 bits set, and bit i is cleared when key index i is read, even if its
        // value is JSON null. So an explicit null replaces the class default, while an absent key
        // keeps it. A repeated key overwrites the earlier value and leaves its bit cleared.
        var maskCounter = -1
        var subCategory: String? = null
        var spectrum: String? = null
        var controlMethod: String? = null
        var waysOfApplication: List<String>? = null
        var modeOfAction: String? = null
        var pathogenIds: List<Int>? = null
        var timeOfApplication: String? = null
        var weeds: String? = null
        var formulation: String? = null
        var nitrogen: Double? = null
        var phosphorus: Double? = null
        var potassium: Double? = null
        var breedingType: String? = null
        var minDurationDays: Int? = null
        var maxDurationDays: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    subCategory = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffffeu.toInt()
                }

                1 -> {
                    spectrum = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffffdu.toInt()
                }

                2 -> {
                    controlMethod = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffffbu.toInt()
                }

                3 -> {
                    waysOfApplication = nullableListOfStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffff7u.toInt()
                }

                4 -> {
                    modeOfAction = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffffefu.toInt()
                }

                5 -> {
                    pathogenIds = nullableListOfIntAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffffdfu.toInt()
                }

                6 -> {
                    timeOfApplication = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffffbfu.toInt()
                }

                7 -> {
                    weeds = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffff7fu.toInt()
                }

                8 -> {
                    formulation = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffeffu.toInt()
                }

                9 -> {
                    nitrogen = nullableDoubleAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffdffu.toInt()
                }

                10 -> {
                    phosphorus = nullableDoubleAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffffbffu.toInt()
                }

                11 -> {
                    potassium = nullableDoubleAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xfffff7ffu.toInt()
                }

                12 -> {
                    breedingType = nullableStringAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffefffu.toInt()
                }

                13 -> {
                    minDurationDays = nullableIntAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffdfffu.toInt()
                }

                14 -> {
                    maxDurationDays = nullableIntAdapter.fromJson(reader)
                    maskCounter = maskCounter and 0xffffbfffu.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 is the mask with bits 0 to 14 all cleared, meaning every one of the fifteen
        // keys was present, so no defaults are needed and the constructor is called directly.
        // Example: a body with only "subcategory" and "weeds" clears bits 0 and 7, giving
        // 0xffffff7e, which takes the reflective branch below.
        if (maskCounter == 0xffff8000u.toInt()) {
            return DukaanProductCategoryExtension(
                subCategory = subCategory,
                spectrum = spectrum,
                controlMethod = controlMethod,
                waysOfApplication = waysOfApplication,
                modeOfAction = modeOfAction,
                pathogenIds = pathogenIds,
                timeOfApplication = timeOfApplication,
                weed = weeds,
                formulation = formulation,
                nitrogen = nitrogen,
                phosphorus = phosphorus,
                potassium = potassium,
                breedingType = breedingType,
                minDurationDays = minDurationDays,
                maxDurationDays = maxDurationDays,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The first fifteen types mirror the properties in constructor order, followed by
                // the int mask and the DefaultConstructorMarker that Kotlin adds to constructors
                // with default arguments. Any mismatch with the class makes getDeclaredConstructor
                // throw NoSuchMethodException.
                localConstructor = DukaanProductCategoryExtension::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        Double::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = localConstructor
            }
            // The mask tells the constructor which arguments to replace with their declared
            // defaults, where a still-set bit means the key was absent. The marker argument is
            // always null.
            return localConstructor.newInstance(
                subCategory,
                spectrum,
                controlMethod,
                waysOfApplication,
                modeOfAction,
                pathogenIds,
                timeOfApplication,
                weeds,
                formulation,
                nitrogen,
                phosphorus,
                potassium,
                breedingType,
                minDurationDays,
                maxDurationDays,
                maskCounter,
                /* DefaultConstructorMarker= */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DukaanProductCategoryExtension?) {
        // A null value is rejected instead of being written as JSON null; callers that need nulls
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each null property is handed to the writer as a null value, so whether its key appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("subcategory")
        nullableStringAdapter.toJson(writer, value.subCategory)

        writer.name("spectrum")
        nullableStringAdapter.toJson(writer, value.spectrum)

        writer.name("control_method")
        nullableStringAdapter.toJson(writer, value.controlMethod)

        writer.name("ways_of_application")
        nullableListOfStringAdapter.toJson(writer, value.waysOfApplication)

        writer.name("mode_of_action")
        nullableStringAdapter.toJson(writer, value.modeOfAction)

        // This is the same key fromJson reads into pathogenIds, so a round trip keeps the value.
        writer.name("peat_disease_ids")
        nullableListOfIntAdapter.toJson(writer, value.pathogenIds)

        writer.name("time_of_application")
        nullableStringAdapter.toJson(writer, value.timeOfApplication)

        writer.name("weeds")
        nullableStringAdapter.toJson(writer, value.weed)

        writer.name("formulation")
        nullableStringAdapter.toJson(writer, value.formulation)

        writer.name("nitrogen")
        nullableDoubleAdapter.toJson(writer, value.nitrogen)

        writer.name("phosphorus")
        nullableDoubleAdapter.toJson(writer, value.phosphorus)

        writer.name("potassium")
        nullableDoubleAdapter.toJson(writer, value.potassium)

        writer.name("breeding_type")
        nullableStringAdapter.toJson(writer, value.breedingType)

        writer.name("min_duration_days")
        nullableIntAdapter.toJson(writer, value.minDurationDays)

        writer.name("max_duration_days")
        nullableIntAdapter.toJson(writer, value.maxDurationDays)

        writer.endObject()
    }
}
