/*
 * Returns a LayoutInflater from the parent's context for product-request rows, so they inflate
 * with that parent's theme.
 */
package com.lanrotro.plantix.partner_dukaan.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

object ProductRequestItemInflater : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater = LayoutInflater.from(parent.context)
}
