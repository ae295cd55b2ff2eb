/*
 * Converts DiagnosisImageUploadRequest to and from JSON with Moshi, mapping snake_case keys to the
 * Kotlin properties. The fromJson method reads each key into a nullable local chosen by its index
 * in options and rejects explicit JSON nulls. It then builds the object from the eighteen required
 * values and afterwards copies the three remaining ones only when they were present. The toJson
 * method writes all twenty-one keys in a fixed order. The per-type adapters are created once, from
 * the given Moshi instance, and are shared by every property of their type.
 */
package com.lanrotro.plantix.data.api.models.diagnosis

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The generated JsonAdapter for [DiagnosisImageUploadRequest].
 */
@Suppress("DEPRECATION")
class DiagnosisImageUploadRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiagnosisImageUploadRequest>() {

    /**
     * The position of each name matters, because selectName returns that index and the
     * when-branches in fromJson are keyed on it. For example, "version_code" is index 9 and goes
     * to appVersion, so inserting a key here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("user_id", "pic_id", "pla_id", "latitude", "longitude", "altitude", "accuracy", "provider", "version_name", "version_code", "date", "device_locale", "user_country", "user_language", "file_name", "network_type", "image_from_gallery", "app_name", "build_config", "current_day_guide", "image_from_guide")

    /**
     * One String adapter serves every string property (user_id, pic_id, provider, date and the
     * rest), not just userId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class
        .java, emptySet(), "userId")

    /**
     * It is looked up by the primitive class and shared by latitude, longitude and altitude.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class
        .javaPrimitiveType, emptySet(), "latitude")

    /**
     * Only accuracy uses the float adapter.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class
        .javaPrimitiveType, emptySet(), "positionAccuracy")

    /**
     * The int adapter is shared by version_code and current_day_guide.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class
        .javaPrimitiveType, emptySet(), "appVersion")

    /**
     * The boolean adapter is shared by image_from_gallery and image_from_guide.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.javaPrimitiveType, emptySet(), "imageFromGallery")

    /**
     * A fixed label that names the adapted type, so the adapter can be told apart in logs and in
     * Moshi errors.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DiagnosisImageUploadRequest)"

    /**
     * Reads one JSON object. Each local stays null until its key is read, so null after the loop
     * means the key was absent. A repeated key overwrites the earlier value, so the last one wins.
     * Key order in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): DiagnosisImageUploadRequest {
        var userId: String? = null
        var imageId: String? = null
        var imageSessionId: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var altitude: Double? = null
        var positionAccuracy: Float? = null
        var positionProvider: String? = null
        var appVersionName: String? = null
        var appVersion: Int? = null
        var formattedDate: String? = null
        var deviceLocale: String? = null
        var userCountry: String? = null
        var userLanguage: String? = null
        var serverFileName: String? = null
        var networkType: String? = null
        var imageFromGallery: Boolean? = null
        var packageName: String? = null
        var buildFlavor: String? = null
        var currentDayGuide: Int? = null
        var imageFromGuide: Boolean? = null
        // The reader must be positioned at the start of an object; any other token makes
        // beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next name against options and returns its index, or -1 for a
            // name it does not know.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed to consume an unknown pair. Skipping only the name
                    // would leave its value to be read as the next key. Extra fields such as
                    // "extra": {...} are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present but explicit null fails here at once with the Kotlin and JSON names,
                // instead of surfacing later as a missing property.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userId",
                        "user_id",
                        reader
                    )

                1 -> imageId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "imageId",
                        "pic_id",
                        reader
                    )

                2 -> imageSessionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "imageSessionId",
                        "pla_id",
                        reader
                    )

                3 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader
                    )

                4 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader
                    )

                5 -> altitude = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "altitude",
                        "altitude",
                        reader
                    )

                6 -> positionAccuracy = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "positionAccuracy",
                        "accuracy",
                        reader
                    )

                7 -> positionProvider = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "positionProvider",
                        "provider",
                        reader
                    )

                8 -> appVersionName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "appVersionName",
                        "version_name",
                        reader
                    )

                9 -> appVersion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "appVersion",
                        "version_code",
                        reader
                    )

                10 -> formattedDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "formattedDate",
                        "date",
                        reader
                    )

                11 -> deviceLocale = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "deviceLocale",
                        "device_locale",
                        reader
                    )

                12 -> userCountry = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userCountry",
                        "user_country",
                        reader
                    )

                13 -> userLanguage = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "userLanguage",
                        "user_language",
                        reader
                    )

                14 -> serverFileName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "serverFileName",
                        "file_name",
                        reader
                    )

                15 -> networkType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "networkType",
                        "network_type",
                        reader
                    )

                16 -> imageFromGallery = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "imageFromGallery",
                        "image_from_gallery",
                        reader
                    )

                17 -> packageName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "packageName",
                        "app_name",
                        reader
                    )

                18 -> buildFlavor = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "buildFlavor",
                        "build_config",
                        reader
                    )

                // current_day_guide is optional, yet "current_day_guide": null still throws; only
                // leaving the key out keeps the object's own value.
                19 -> currentDayGuide = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currentDayGuide",
                        "current_day_guide",
                        reader
                    )

                // The same rule applies to image_from_guide: absence is allowed, but an explicit
                // null is not.
                20 -> imageFromGuide = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "imageFromGuide",
                        "image_from_guide",
                        reader
                    )
            }
        }
        // This consumes the closing brace once hasNext reports no more names, leaving the reader
        // after the object.
        reader.endObject()
        // The required arguments are checked in the order written, so the first absent key throws.
        // JSON lacking both pic_id and date reports only pic_id.
        return DiagnosisImageUploadRequest(
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            imageId = imageId ?: throw Util.missingProperty("imageId", "pic_id", reader),
            imageSessionId = imageSessionId ?: throw Util.missingProperty("imageSessionId", "pla_id", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader),
            positionAccuracy = positionAccuracy
                ?: throw Util.missingProperty("positionAccuracy", "accuracy", reader),
            positionProvider = positionProvider
                ?: throw Util.missingProperty("positionProvider", "provider", reader),
            appVersionName = appVersionName
                ?: throw Util.missingProperty("appVersionName", "version_name", reader),
            appVersion = appVersion
                ?: throw Util.missingProperty("appVersion", "version_code", reader),
            formattedDate = formattedDate ?: throw Util.missingProperty("formattedDate", "date", reader),
            deviceLocale = deviceLocale
                ?: throw Util.missingProperty("deviceLocale", "device_locale", reader),
            userCountry = userCountry
                ?: throw Util.missingProperty("userCountry", "user_country", reader),
            userLanguage = userLanguage
                ?: throw Util.missingProperty("userLanguage", "user_language", reader),
            serverFileName = serverFileName
                ?: throw Util.missingProperty("serverFileName", "file_name", reader),
            networkType = networkType
                ?: throw Util.missingProperty("networkType", "network_type", reader),
            imageFromGallery = imageFromGallery
                ?: throw Util.missingProperty("imageFromGallery", "image_from_gallery", reader),
            packageName = packageName
                ?: throw Util.missingProperty("packageName", "app_name", reader)
        ).apply {
            // The Elvis keeps the value the constructed object already holds when the key was
            // absent. For example, JSON without build_config leaves buildFlavor as the class sets
            // it.
            this.buildFlavor = buildFlavor ?: this.buildFlavor
            this.currentDayGuide = currentDayGuide ?: this.currentDayGuide
            this.imageFromGuide = imageFromGuide ?: this.imageFromGuide
        }
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: DiagnosisImageUploadRequest?) {
        // A null request cannot be written by this adapter; callers with nullable values must wrap
        // it with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and all twenty-one are always emitted,
        // including the three that fromJson treats as optional.
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("pic_id")
        stringAdapter.toJson(writer, value.imageId)
        writer.name("pla_id")
        stringAdapter.toJson(writer, value.imageSessionId)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value.altitude)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value.positionAccuracy)
        writer.name("provider")
        stringAdapter.toJson(writer, value.positionProvider)
        writer.name("version_name")
        stringAdapter.toJson(writer, value.appVersionName)
        writer.name("version_code")
        intAdapter.toJson(writer, value.appVersion)
        writer.name("date")
        stringAdapter.toJson(writer, value.formattedDate)
        writer.name("device_locale")
        stringAdapter.toJson(writer, value.deviceLocale)
        writer.name("user_country")
        stringAdapter.toJson(writer, value.userCountry)
        writer.name("user_language")
        stringAdapter.toJson(writer, value.userLanguage)
        writer.name("file_name")
        stringAdapter.toJson(writer, value.serverFileName)
        writer.name("network_type")
        stringAdapter.toJson(writer, value.networkType)
        writer.name("image_from_gallery")
        booleanAdapter.toJson(writer, value.imageFromGallery)
        writer.name("app_name")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("build_config")
        // The optional three are written unconditionally, so a round trip through toJson and
        // fromJson carries their current values back.
        stringAdapter.toJson(writer, value.buildFlavor)
        writer.name("current_day_guide")
        intAdapter.toJson(writer, value.currentDayGuide)
        writer.name("image_from_guide")
        booleanAdapter.toJson(writer, value.imageFromGuide)
        writer.endObject()
    }
}
