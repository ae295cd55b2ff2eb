/*
 * Lists the safety steps a plant protection product can carry. Each constant holds two
 * compile-time resource ids from the shared res module: descriptionRes, a string resource for the
 * step's text, and pictogramRes, a drawable resource for its pictogram.
 */
package com.lanrotro.plantix.pesticides.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanrotro.plantix.res.R

/**
 * A safety step of a plant protection product: its text and its pictogram.
 */
enum class PictogramDescription(@StringRes val descriptionRes: Int, @DrawableRes val pictogramRes: Int) {
    /**
     * The order of the constants sets ordinal() and the order values() returns them in, so code
     * that sorts or stores by either depends on this sequence.
     */
    KEEP_LOCKED(R.string.pesticide_pictogram_keep_locked, R.drawable.pesticides_pictogram),
    WEAR_RESPIRATOR(R.string.pesticide_pictogram_wear_respirator, R.drawable.pesticides_pictogram),
    PROTECT_NOSE_MOUTH(R.string.pesticide_pictogram_protect_nose_mouth, R.drawable.pesticides_pictogram),
    PROTECT_EYES(R.string.pesticide_pictogram_protect_eyes, R.drawable.pesticides_pictogram),
    PROTECT_FEET(R.string.pesticide_pictogram_protect_feet, R.drawable.pesticides_pictogram),
    PROTECT_HANDS(R.string.pesticide_pictogram_protect_hands, R.drawable.pesticides_pictogram),
    WASH_AFTER_USE(R.string.pesticide_pictogram_wash_after_use, R.drawable.pesticides_pictogram),
    HARMFUL_TO_ANIMALS(R.string.pesticide_pictogram_harmful_to_animals, R.drawable.pesticides_pictogram),
    HARMFUL_TO_FISH(R.string.pesticide_pictogram_harmful_to_fish, R.drawable.pesticides_pictogram),
}
