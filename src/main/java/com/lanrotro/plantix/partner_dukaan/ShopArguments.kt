/*
 * Base for shop arguments that pair a shop id with the screen to open, where each subclass fixes
 * that screen.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf

sealed class ShopArguments(
    internal val shopId: Int,
    internal val targetScreen: DukaanShopScreen
) : DukaanArguments(R.id.dukaanShopFragment) {

    companion object;

    /**
     * Puts the whole object under one key instead of separate fields.
     */
    override fun getDestinationArguments(): Bundle = bundleOf(
        "shopArguments" to this,
    )
}
