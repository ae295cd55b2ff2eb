/*
 * Maps a TenseState to a presenter holding the string resource id of its label, so a stage can be
 * shown as past, ongoing or upcoming.
 */
package com.lanrotro.plantix.crop_advisory

import com.lanrotro.plantix.domain.crop_advisory.TenseState
import com.lanrotro.plantix.res.R

object TenseStatePresentation {

    @JvmStatic
    fun get(tenseState: TenseState): TenseStatePresenter = when (tenseState) {
        TenseState.PAST -> {
            TenseStatePresenter(
                labelResId = R.string.cc_stage_past,
            )
        }

        TenseState.ONGOING -> {
            TenseStatePresenter(
                labelResId = R.string.cc_stage_ongoing,
            )
        }

        TenseState.UPCOMING -> {
            TenseStatePresenter(
                labelResId = R.string.cc_stage_upcoming,
            )
        }
    }
}
