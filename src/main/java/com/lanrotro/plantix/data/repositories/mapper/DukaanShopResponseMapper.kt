/*
 * Converts one detailed shop response into a Room entity on the given dispatcher. mapShopImages
 * turns image entries into domain images, which are then collapsed into a map from type key to
 * url. mapOwnerContactInfo supplies the owner's phone number and name from the first contact with
 * messaging enabled. Nothing here catches exceptions. A blank name, an unknown image type, no
 * messaging contact or a blank phone number each throw IllegalArgumentException to the caller.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopContactInfo
import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopImage
import com.lanrotro.plantix.data.api.models.dukaan.DukaanShopResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity
import com.lanrotro.plantix.domain.dukaan.DukaanShop
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DukaanShopResponseMapper {
    suspend fun map(
        response: DukaanShopResponse,
        syncedAt: Long = System.currentTimeMillis(),
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): DukaanShopEntity = withContext(dispatcher) {
        require(response.shopName.isNotBlank()) {
            "Can't map shop with empty name. shop id: ${response.id}"
        }
        // associate keeps the last url for a repeated type. For example, two shop-front images
        // store only the second url.
        val mappedImages = mapShopImages(response).associate { shopImage ->
            shopImage.imageType.key to shopImage.url
        }
        val contactInfo = mapOwnerContactInfo(response)

        // A missing address is stored as an empty string.
        DukaanShopEntity(
            id = response.id,
            name = response.shopName,
            address = response.address ?: "",
            village = response.village,
            isFromPartner = response.level == "PARTNER",
            ownerPhoneNumber = contactInfo.phoneNumber,
            ownerName = contactInfo.name,
            shopImagesMap = mappedImages,
            latitude = response.latitude,
            longitude = response.longitude,
            syncedAt = syncedAt,
        )
    }

    fun mapShopImages(response: DukaanShopResponse): List<DukaanShop.Image> {
        return response.shopImages.map { shopImage: DukaanShopImage ->
            val type = requireNotNull(DukaanShop.Image.Type.getByKey(shopImage.imageType)) {
                "Can't map shop with unknown image type: ${shopImage.imageType}, shop id: ${response.id}"
            }
            // Each image becomes an anonymous implementation of the domain interface.
            object : DukaanShop.Image {
                override val imageType = type
                override val url = shopImage.url
            }
        }
    }

    fun mapOwnerContactInfo(response: DukaanShopResponse): DukaanShopContactInfo {
        // Contacts are searched in list order, so later messaging-enabled contacts are ignored.
        val contactInfo: DukaanShopContactInfo = requireNotNull(
            response.contacts.firstOrNull { contactInfo ->
                contactInfo.messagingEnabled
            }
        ) {
            "Can't map shop without any contact info that has messaging enabled! shop id: ${response.id}"
        }
        require(contactInfo.phoneNumber.isNotBlank()) {
            "Can't map shop without contact phone number! shop id: ${response.id}"
        }
        return contactInfo
    }
}
