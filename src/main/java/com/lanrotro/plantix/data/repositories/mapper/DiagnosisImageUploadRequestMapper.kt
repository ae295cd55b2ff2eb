/*
 * Builds the request for uploading a diagnosis image. map moves the work onto a coroutine
 * dispatcher and hands it to mapImageUploadRequest, which wraps the key-value description from
 * mapDescription in a DiagnosisImageUploadV2Request. mapDescription turns a stored
 * DiagnosisImageEntity, the build information and the caller's network type and application id
 * into string entries under fixed server keys. Location entries are added only when the provider
 * is not the dummy one. getServerFileName and getETag are separate string helpers that share no
 * state with this path.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.data.common.ContentUriRequestBody
import com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

object DiagnosisImageUploadRequestMapper {

    /**
     * Server-side field names for the description part. Renaming any of these changes what the
     * server receives, not just local code.
     */
    private const val KEY_REQUEST_DESCRIPTION_CREATED_AT = "image_creation_timestamp"
    private const val KEY_REQUEST_DESCRIPTION_IS_FROM_GALLERY = "application_used_image_gallery"
    private const val KEY_REQUEST_DESCRIPTION_APPLICATION_ID = "application_id"
    private const val KEY_REQUEST_DESCRIPTION_FLAVOR = "build_config"
    private const val KEY_REQUEST_DESCRIPTION_VERSION_NAME = "version_name"
    private const val KEY_REQUEST_DESCRIPTION_VERSION_CODE = "version_code"
    private const val KEY_REQUEST_DESCRIPTION_APPLICATION_USER_ID = "application_end_user_id"
    private const val KEY_REQUEST_DESCRIPTION_USER_COUNTRY = "user_country"
    private const val KEY_REQUEST_DESCRIPTION_NETWORK_TYPE = "network_type"
    private const val KEY_REQUEST_DESCRIPTION_PROVIDER = "location_provider"
    private const val KEY_REQUEST_DESCRIPTION_LATITUDE = "latitude"
    private const val KEY_REQUEST_DESCRIPTION_LONGITUDE = "longitude"
    private const val KEY_REQUEST_DESCRIPTION_ALTITUDE = "altitude"
    private const val KEY_REQUEST_DESCRIPTION_ACCURACY = "location_accuracy"
    private const val KEY_REQUEST_DESCRIPTION_ADMIN_AREA = "location_admin_1"
    private const val KEY_REQUEST_DESCRIPTION_SUB_ADMIN_AREA = "location_admin_2"
    private const val KEY_REQUEST_DESCRIPTION_LOCATION_TIME = "location_timestamp"

    /**
     * Callers need a coroutine. The dispatcher defaults to Dispatchers.Default and can be swapped,
     * for example for a test dispatcher.
     */
    suspend fun map(
        entity: DiagnosisImageEntity,
        body: ContentUriRequestBody,
        information: BuildInformation,
        networkType: String,
        applicationId: String,
        dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ): DiagnosisImageUploadV2Request {
        // withContext suspends the caller until mapping finishes on the dispatcher, then returns
        // its result unchanged.
        return withContext(dispatcher) {
            mapImageUploadRequest(
                entity = entity,
                body = body,
                information = information,
                networkType = networkType,
                applicationId = applicationId
            )
        }
    }

    /**
     * Groups the three pieces of a multipart upload: an entity tag, binary parts keyed by part
     * name and plain text description fields.
     */
    data class DiagnosisImageUploadV2Request(
        val eTag: String,
        val imageBodyPartMap: Map<String, RequestBody>,
        val descriptionPartMap: Map<String, String>
    )

    private suspend fun mapImageUploadRequest(
        entity: DiagnosisImageEntity,
        body: ContentUriRequestBody,
        information: BuildInformation,
        networkType: String,
        applicationId: String
    ): DiagnosisImageUploadV2Request = DiagnosisImageUploadV2Request(
        eTag = "",
        imageBodyPartMap = emptyMap(),
        descriptionPartMap = mapDescription(entity, information, networkType, applicationId)
    )


    /**
     * Public and not suspending, so it can be called or tested on its own without the dispatcher
     * switch in map.
     */
    fun mapDescription(
        entity: DiagnosisImageEntity,
        information: BuildInformation,
        networkType: String,
        applicationId: String,
    ): Map<String, String> {
        /**
         * buildMap yields a read-only map, and a later put under the same key would replace an
         * earlier one. Every key here is distinct, so each field appears at most once.
         */
        return buildMap {
            // Non-string values are sent in their toString form, so the server gets, for example,
            // "true" for a gallery image.
            put(KEY_REQUEST_DESCRIPTION_CREATED_AT, entity.utcTime.toString())
            put(KEY_REQUEST_DESCRIPTION_IS_FROM_GALLERY, entity.isFromGallery.toString())
            put(KEY_REQUEST_DESCRIPTION_APPLICATION_ID, applicationId)
            put(KEY_REQUEST_DESCRIPTION_FLAVOR, information.flavor.flavorName)
            put(KEY_REQUEST_DESCRIPTION_VERSION_NAME, information.versionName)
            put(KEY_REQUEST_DESCRIPTION_VERSION_CODE, information.versionCode.toString())
            put(KEY_REQUEST_DESCRIPTION_APPLICATION_USER_ID, entity.userId)
            put(KEY_REQUEST_DESCRIPTION_USER_COUNTRY, entity.userCountry)
            put(KEY_REQUEST_DESCRIPTION_NETWORK_TYPE, networkType)


            // Location details are only sent for real locations.
            if (entity.provider != "dummy_location") {
                // Latitude, longitude, altitude and accuracy are always sent together with a real
                // provider. Only the optional fields below may be missing.
                put(KEY_REQUEST_DESCRIPTION_PROVIDER, entity.provider)
                put(KEY_REQUEST_DESCRIPTION_LATITUDE, entity.latitude.toString())
                put(KEY_REQUEST_DESCRIPTION_LONGITUDE, entity.longitude.toString())
                put(KEY_REQUEST_DESCRIPTION_ALTITUDE, entity.altitude.toString())
                put(KEY_REQUEST_DESCRIPTION_ACCURACY, entity.accuracy.toString())

                // Null and blank admin areas are both left out rather than sent as empty strings.
                // " " and null give the same result.
                entity.locationAdmin1?.takeIf { it.isNotBlank() }?.let { adminArea ->
                    put(KEY_REQUEST_DESCRIPTION_ADMIN_AREA, adminArea)
                }

                entity.locationAdmin2?.takeIf { it.isNotBlank() }?.let { adminArea ->
                    put(KEY_REQUEST_DESCRIPTION_SUB_ADMIN_AREA, adminArea)
                }

                // The location timestamp is optional. With a null realTime the key is simply
                // absent from the map.
                entity.realTime?.let { locationTime ->
                    put(KEY_REQUEST_DESCRIPTION_LOCATION_TIME, locationTime.toString())
                }
            }
        }
    }

    // Inserts "_<contentSize>" before the file suffix, if there is one.
    fun getServerFileName(uriLastPart: String, contentSize: String): String {
        // lastIndexOf means only the last dot counts: "leaf.jpg" with "2048" gives
        // "leaf_2048.jpg", and "a.tar.gz" gives "a.tar_2048.gz".
        val suffixWithDotIndex = uriLastPart.lastIndexOf('.')
        // A name starting with a dot also matches at index 0, so ".jpg" becomes "_2048.jpg". A
        // name with no dot is returned unchanged, and no size is added.
        return if (suffixWithDotIndex >= 0) {
            val suffixWithDot = uriLastPart.substring(suffixWithDotIndex)
            val nameWithoutSuffix = uriLastPart.substring(0, suffixWithDotIndex)
            "${nameWithoutSuffix}_${contentSize}$suffixWithDot"
        } else {
            uriLastPart
        }
    }

    /**
     * Wraps the value in literal double quotes, the quoted form HTTP entity tags take: abc becomes
     * "abc" with the quote characters included.
     */
    fun getETag(value: String): String {
        return "\"$value\""
    }
}
