/*
 * Turns the server's reply to a product request into a Room entity for local storage. It joins the
 * request id returned by the server with the product, crop-pathogen and contact data the caller
 * already holds, plus the time after which another request may be made. The work runs on the given
 * dispatcher, Dispatchers.Default by default.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.DukaanProductRequestResponse
import com.lanrotro.plantix.data.database.room.entities.DukaanProductRequestEntity
import com.lanrotro.plantix.domain.dukaan.CropPathogenPair
import com.lanrotro.plantix.domain.dukaan.ProductRequestUserContactDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DukaanProductRequestResponseMapper {
    internal suspend fun map(
        productRequestResponse: DukaanProductRequestResponse,
        productId: String,
        cropPathogenPair: CropPathogenPair?,
        contactDetails: ProductRequestUserContactDetails?,
        nextRequestPossibleAt: Long,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): DukaanProductRequestEntity = withContext(dispatcher) {
        val requestId = productRequestResponse.requestId
        // A blank request id or product id throws IllegalArgumentException before any entity is
        // created.
        require(requestId.isNotBlank()) { "Can't map response without request id." }
        require(productId.isNotBlank()) { "Can't map response without without product id." }
        // Unlike the request mapper, the whole domain crop is kept rather than its key, and a null
        // pair or null contact details leaves the matching columns null.
        DukaanProductRequestEntity(
            productId = productId,
            requestId = requestId,
            pathogenId = cropPathogenPair?.pathogenId,
            crop = cropPathogenPair?.crop,
            userName = contactDetails?.userName,
            userPhoneNumber = contactDetails?.userPhoneNumber,
            nextRequestPossibleAt = nextRequestPossibleAt,
        )
    }
}
