/*
 * Builds a FarmerRequest on the given dispatcher after checking that userId and fcmToken are not
 * blank. Name, phone number and coordinates are passed through unchanged and may be null. Empty or
 * whitespace-only ids or tokens throw IllegalArgumentException.
 */
package com.lanrotro.plantix.data.repositories.mapper

import com.lanrotro.plantix.data.api.models.dukaan.FarmerRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FarmerRequestMapper {
    internal suspend fun map(
        userId: String,
        name: String?,
        phoneNumber: String?,
        fcmToken: String,
        latitude: Double? = null,
        longitude: Double? = null,
        dispatcher: CoroutineDispatcher = Dispatchers.Default
    ): FarmerRequest = withContext(dispatcher) {
        require(userId.isNotBlank()) {
            "Can't create farmer request without user id!"
        }
        require(fcmToken.isNotBlank()) {
            "Can't create farmer request without fcm token!"
        }

        FarmerRequest(
            userId = userId,
            name = name,
            phoneNumber = phoneNumber,
            fcmToken = fcmToken,
            latitude = latitude,
            longitude = longitude,
        )
    }
}
