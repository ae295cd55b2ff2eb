package com.lanrotro.plantix.my_images

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View

/**
 * The popup menu of one image row: the view it is anchored to and the user's country, which
 * decides the share icon.
 */
class MyImagesMenu(val anchor: View, val userCountry: String) {

    /** Tints [icon] with [color]; mutate() keeps other users of the same drawable untouched. */
    fun colour(icon: Drawable?, color: Int) {
        icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
