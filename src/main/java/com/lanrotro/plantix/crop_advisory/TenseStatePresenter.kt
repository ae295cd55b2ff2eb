/*
 * Holds the string resource for a tense state's label.
 */
package com.lanrotro.plantix.crop_advisory

import androidx.annotation.StringRes

data class TenseStatePresenter(@StringRes val labelResId: Int)
