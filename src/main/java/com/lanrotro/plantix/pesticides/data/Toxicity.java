/*
 * Lists the toxicity classes a pesticide can have, each with a numeric value and the resource ids
 * of its label, icon and color.
 */
package com.lanrotro.plantix.pesticides.data;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.peat.GartenBank.R;

public enum Toxicity {
    /**
     * BIOLOGICAL takes value 0. The other classes run from 1 to 4 in the order EXTREME, HIGH,
     * MODERATE, SLIGHT.
     */
    BIOLOGICAL(0, R.string.pesticide_toxicity_biological, R.drawable.ic_host, R.color.green_positive),
    EXTREME(1, R.string.pesticide_toxicity_extremely, R.drawable.ic_toxicity_extreme, R.color.whine_red),
    HIGH(2, R.string.pesticide_toxicity_highly, R.drawable.ic_toxicity_high, R.color.bronze),
    MODERATE(3, R.string.pesticide_toxicity_moderately, R.drawable.ic_toxicity_moderate, R.color.blue_medium),
    SLIGHT(4, R.string.pesticide_toxicity_slightly, R.drawable.ic_toxicity_slight, R.color.green_positive);

    public final int toxicityValue;
    /**
     * This holds a string resource id, not text, so it must be resolved through a Context before
     * display.
     */
    public final int toxicityName;
    public final int symbolRes;
    public final int colorRes;

    Toxicity(int toxicityValue, @StringRes int toxicityName, @DrawableRes int symbolRes, @ColorRes int colorRes) {
        this.toxicityValue = toxicityValue;
        this.toxicityName = toxicityName;
        this.symbolRes = symbolRes;
        this.colorRes = colorRes;
    }
}
