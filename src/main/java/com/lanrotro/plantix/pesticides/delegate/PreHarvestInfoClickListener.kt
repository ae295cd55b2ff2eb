/*
 * Forwards a click on the pre-harvest info icon to the injected callback, passing the clicked view
 * as the anchor.
 */
package com.lanrotro.plantix.pesticides.delegate

import android.view.View

internal class PreHarvestInfoClickListener(
    private val onPreHarvestInfoIconClicked: (anchorView: View) -> Unit,
) : (View) -> Unit {
    override fun invoke(it: View) {
        onPreHarvestInfoIconClicked.invoke(it)
    }
}
