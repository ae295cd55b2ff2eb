package com.lanrotro.plantix.domain.dukaan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The name and phone number a product request is sent with.
 */
@Parcelize
data class ProductRequestUserContactDetails(
    val userName: String,
    val userPhoneNumber: String,
) : Parcelable
