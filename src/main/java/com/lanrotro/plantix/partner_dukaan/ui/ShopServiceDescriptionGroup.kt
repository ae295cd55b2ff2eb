package com.lanrotro.plantix.partner_dukaan.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat

/**
 * The column that holds the descriptions of a shop's special offers in the special offers layout.
 */
class ShopServiceDescriptionGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
