/*
 * Builds the request body sent when a user asks about a Dukaan product: it checks the identifiers
 * and any contact details, then copies them together with the location into a
 * DukaanProductRequest. The work runs on the given dispatcher, Dispatchers.Default unless the
 * caller passes another. A failed check throws IllegalArgumentException from require, so no
 * request is built.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.CropPathogenPairRequest
import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductRequest
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DukaanProductRequestMapper {
    internal suspend fun map(
        userId: String,
        productId: String,
        cropPathogenPair: CropPathogenPair?,
        contactDetails: ProductRequestUserContactDetails?,
        latitude: Double,
        longitude: Double,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): DukaanProductRequest = withContext(dispatcher) {
        require(userId.isNotBlank()) { "Can't create product request without user id." }
        require(productId.isNotBlank()) { "Can't create product request without product id." }
        // Contact details are optional: when they are null, the user name and phone number in the
        // request stay null, but when they are given, neither may be blank.
        contactDetails?.also { details ->
            require(details.userName.isNotBlank()) {
                "Can't create product request without user name."
            }
            require(details.userPhoneNumber.isNotBlank()) {
                "Can't create product request without user phone number."
            }
        }
        // The crop is sent only by its key, and a null crop-pathogen pair leaves the field null.
        DukaanProductRequest(
            userId = userId,
            productId = productId,
            latitude = latitude,
            longitude = longitude,
            userName = contactDetails?.userName,
            userPhoneNumber = contactDetails?.userPhoneNumber,
            cropPathogenPair = cropPathogenPair?.let { pair ->
                CropPathogenPairRequest(
                    pair.crop.key,
                    pair.pathogenId,
                )
            },
        )
    }
}
