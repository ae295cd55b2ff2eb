/*
 * Converts nearby-shop API responses into Room shop entities and drops any response that cannot be
 * converted. The suspend list overload switches to the given context and runs the single-response
 * map on each item. If that map throws, the list overload logs the error with Timber and leaves
 * the item out, so the result can be shorter than the input. The single map checks the id and
 * three text fields and keeps at most one shop-front image. It sets productInStockDate after
 * construction; parseDateFromString gives null for text it cannot parse.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopNearbyResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object DukaanShopNearbyResponseMapper {

    /**
     * Maps all responses, skipping (and logging) every shop that can't be mapped.
     */
    suspend fun map(
        responses: List<DukaanShopNearbyResponse>,
        syncedAt: Long,
        mappingContext: CoroutineContext = Dispatchers.Default
    ): List<DukaanShopEntity> = withContext(mappingContext) {
        // mapNotNull drops each item whose catch returned null. For example, three responses where
        // one has a blank address give two entities.
        responses.mapNotNull { shopResponse ->
            try {
                map(shopResponse, syncedAt)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
    }

    fun map(response: DukaanShopNearbyResponse, syncedAt: Long): DukaanShopEntity {
        // An id of 0 passes; only negative ids fail. A failed require throws
        // IllegalArgumentException, which the list overload catches.
        require(response.id >= 0) {
            "Can't map shop with invalid id: ${response.id}."
        }
        require(response.shopName.isNotBlank()) {
            "Can't map shop with empty name. shop id: ${response.id}"
        }
        require(response.address.isNotBlank()) {
            "Can't map shop with empty address. shop id: ${response.id}"
        }
        require(response.phoneNumber.isNotBlank()) {
            "Can't map shop with empty phone number. shop id: ${response.id}"
        }
        // Only the first front image is used, and only if it isn't blank.
        val image: String? = response.shopFrontImages.firstOrNull()?.takeIf { it.isNotBlank() }
        // When there is no usable image the map is empty; otherwise it has exactly one entry under
        // the shop-front key.
        val images: Map<String, String> = buildMap {
            if (image != null) {
                put(DukaanShop.Image.Type.SHOP_FRONT.key, image)
            }
        }

        // isFromPartner is true only for an exact, case-sensitive match on "PARTNER". ownerName is
        // always null because this response carries no owner name.
        return DukaanShopEntity(
            id = response.id,
            name = response.shopName,
            address = response.address,
            village = response.village,
            isFromPartner = response.level == "PARTNER",
            ownerPhoneNumber = response.phoneNumber,
            ownerName = null,
            shopImagesMap = images,
            latitude = response.latitude,
            longitude = response.longitude,
            syncedAt = syncedAt,
        ).apply {
            // productInStockDate is assigned inside apply instead of being passed to the
            // constructor. It stays null when the response has no date or the date fails to parse.
            productInStockDate = response.productInStockDate?.let {
                parseDateFromString(it)
            }
        }
    }

    fun parseDateFromString(timeString: String): Date? {
        return try {
            // The text must be an ISO-8601 date-time with an offset such as +05:30; without an
            // offset, parse throws DateTimeParseException.
            val date = OffsetDateTime.parse(timeString)
            Date.from(date.toInstant())
        } catch (e: DateTimeParseException) {
            // Only parse errors are caught here. They are logged and turned into null, so a bad
            // date never rejects the whole shop.
            Timber.e(IllegalArgumentException("Could not parse invalid date: $timeString.", e))
            null
        }
    }
}
