package com.lanrotro.plantix.dukaan_ui

import android.net.Uri
import android.os.Parcelable
import com.lanrotro.plantix.domain.dukaan.DukaanProductCategory
import kotlinx.parcelize.Parcelize

/** A product the product search dialog offers and hands back when it is picked. */
@Parcelize
data class ProductDialogSearchItem(
    val productId: String,
    val productCompany: String,
    val productThumbnailUri: Uri?,
    val productName: String,
    val productCategory: DukaanProductCategory,
    val productCompoundName: String?,
    val plantProtectionProductId: String?,
) : Parcelable
