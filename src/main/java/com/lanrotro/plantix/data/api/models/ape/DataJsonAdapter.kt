/*
 * Reads and writes Data objects as JSON with Moshi, turning snake_case keys such as "sunset_time"
 * into the matching Kotlin properties. fromJson matches each key against options and hands its
 * value to one of five delegate adapters made once in the constructor. It then builds Data
 * directly, or, when farming_activity is absent, through a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes the same eight keys back through the same
 * delegates.
 */
package com.lanrotro.plantix.data.api.models.ape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    /**
     * Order matters: selectName returns a key's index in this list, and the branches in fromJson
     * act on indexes 0 to 7, so adding or reordering a key must change both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "time",
        "sunset_time", "summary", "temperature_high", "temperature_low", "precip_probability",
        "farming_activity")

    /**
     * Only icon uses a nullable adapter, so a JSON null for icon is kept as null while a null for
     * any other key throws.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    /**
     * Shared by time and sunset_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "summary")

    /**
     * Shared by temperature_high, temperature_low and precip_probability.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "temperatureHighDay")

    /**
     * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, because the value type
     * of a map must be a reference type.
     */
    private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Boolean::class.javaObjectType), emptySet(), "farmingActivity")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    /**
     * The capacity of 26 equals the length of the result, "GeneratedJsonAdapter(Data)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Data").append(')')
    }

    /**
     * Every field starts as null so that a missing key can be told apart from a read value. A JSON
     * null for a non-null field throws at once, while a field that never appears throws only after
     * the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): Data {
        var icon: String? = null
        var time: Long? = null
        var sunsetTime: Long? = null
        var summary: String? = null
        var temperatureHighDay: Double? = null
        var temperatureLowNight: Double? = null
        var rainProbability: Double? = null
        var farmingActivity: Map<String, Boolean>? = null
        // A set bit i means parameter i should take its default value. Starting at -1 sets every
        // bit, and only bit 7, for farmingActivity, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 is returned for a key that is not in options.
            when (reader.selectName(options)) {
                0 -> icon = nullableStringAdapter.fromJson(reader)
                1 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                2 -> sunsetTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sunsetTime",
                        "sunset_time", reader)
                3 -> summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
                        "summary", reader)
                4 -> temperatureHighDay = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("temperatureHighDay", "temperature_high",
                        reader)
                5 -> temperatureLowNight = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("temperatureLowNight", "temperature_low",
                        reader)
                6 -> rainProbability = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rainProbability", "precip_probability", reader)
                7 -> {
                    farmingActivity = mapOfStringBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("farmingActivity", "farming_activity", reader)
                    // Clear bit 7: farmingActivity was given, its default is not needed.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets parsing go on when the JSON has
                    // keys this adapter does not know.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if farming_activity was read, mask0 is -1 with bit 7 cleared, which equals
        // 0xffffff7f, so Data is built directly. If it was missing, mask0 stays -1 (0xffffffff)
        // and the else branch runs.
        if (mask0 == 0xffffff7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return Data(
                icon = icon,
                time = time ?: throw Util.missingProperty("time", "time", reader),
                sunsetTime = sunsetTime ?: throw Util.missingProperty("sunsetTime", "sunset_time",
                        reader),
                summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
                temperatureHighDay = temperatureHighDay ?: throw
                        Util.missingProperty("temperatureHighDay", "temperature_high", reader),
                temperatureLowNight = temperatureLowNight ?: throw
                        Util.missingProperty("temperatureLowNight", "temperature_low", reader),
                rainProbability = rainProbability ?: throw
                        Util.missingProperty("rainProbability", "precip_probability", reader),
                farmingActivity = farmingActivity!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Data> = this.constructorRef ?:
                    Data::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
                    Long::class.java, String::class.java, Double::class.java, Double::class.java,
                    Double::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing Int mask and null marker are the two extra parameters of the defaults
            // constructor. farmingActivity is passed as null when it was missing, and because bit
            // 7 is set, Data's own default is used in its place.
            return localConstructor.newInstance(
                icon,
                time ?: throw Util.missingProperty("time", "time", reader),
                sunsetTime ?: throw Util.missingProperty("sunsetTime", "sunset_time", reader),
                summary ?: throw Util.missingProperty("summary", "summary", reader),
                temperatureHighDay ?: throw
                        Util.missingProperty("temperatureHighDay", "temperature_high", reader),
                temperatureLowNight ?: throw
                        Util.missingProperty("temperatureLowNight", "temperature_low", reader),
                rainProbability ?: throw
                    Util.missingProperty("rainProbability", "precip_probability", reader),
                farmingActivity,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all eight keys in one fixed order, whether or not they were present when the object
     * was read.
     */
    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            // A null Data is rejected here instead of being written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("sunset_time")
        longAdapter.toJson(writer, value.sunsetTime)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("temperature_high")
        doubleAdapter.toJson(writer, value.temperatureHighDay)
        writer.name("temperature_low")
        doubleAdapter.toJson(writer, value.temperatureLowNight)
        writer.name("precip_probability")
        doubleAdapter.toJson(writer, value.rainProbability)
        writer.name("farming_activity")
        mapOfStringBooleanAdapter.toJson(writer, value.farmingActivity)
        writer.endObject()
    }
}
