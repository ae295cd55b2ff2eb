package com.lanrotro.plantix.pesticide_ui

import com.lanrotro.plantix.domain.plant_protection.Toxicity
import com.lanrotro.plantix.res.R

/**
 * The name and label symbol of each toxicity class (red, yellow, blue and green label). The when
 * covers every Toxicity, so a new class does not compile until it is mapped here.
 */
object ToxicityPresentation {

    fun get(toxicity: Toxicity): ToxicityPresenter = when (toxicity) {
        Toxicity.EXTREME -> ToxicityPresenter(R.string.pesticide_toxicity_extremely, R.drawable.pesticide_ui_toxicity_extreme)
        Toxicity.HIGH -> ToxicityPresenter(R.string.pesticide_toxicity_highly, R.drawable.pesticide_ui_toxicity_high)
        Toxicity.MODERATE -> ToxicityPresenter(R.string.pesticide_toxicity_moderately, R.drawable.pesticide_ui_toxicity_moderate)
        Toxicity.SLIGHT -> ToxicityPresenter(R.string.pesticide_toxicity_slightly, R.drawable.pesticide_ui_toxicity_slight)
    }
}
