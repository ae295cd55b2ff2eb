/*
 * Parcelable singleton for the shops destination, passing an empty argument bundle.
 */
package com.lanrotro.plantix.partner_dukaan

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize

@Parcelize
data object ShopsArguments : DukaanArguments(R.id.dukaanShopsFragment) {

    override fun getDestinationArguments(): Bundle = bundleOf()

}
