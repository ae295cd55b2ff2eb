/*
 * Maps each ApplicationMethod to the string and drawable resource ids used to show it. The when is
 * an expression with no else branch, so it must cover every enum value, and adding a value stops
 * compilation until a branch is added here. Each call builds a new ApplicationMethodPresenter.
 * Several methods share one icon, so the name string is what tells them apart.
 */
package com.lanrotro.plantix.pesticide_ui

import com.lanrotro.plantix.domain.plant_protection.ApplicationMethod
import com.lanrotro.plantix.res.R

object ApplicationMethodPresentation {

    fun get(pesticideApplicationMethod: ApplicationMethod) = when (pesticideApplicationMethod) {
        ApplicationMethod.FOLIAR_SPRAY -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_spray,
                iconRes = R.drawable.ic_spray_outlined
            )
        }

        // Drench, dusting, seed treatment and granule each get their own icon; the methods from
        // SOIL_APPLICATION down to BUD_INJECTION reuse the spray icon.
        ApplicationMethod.SOIL_DRENCH -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_drench,
                iconRes = R.drawable.ic_soil_drench
            )
        }

        ApplicationMethod.DUSTING -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_dusting,
                iconRes = R.drawable.ic_dusting
            )
        }

        // The name resource here is application_method_treatment, not a seed-specific key.
        ApplicationMethod.SEED_TREATMENT -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_treatment,
                iconRes = R.drawable.ic_seed
            )
        }

        ApplicationMethod.GRANULE_APPLICATION -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_granule,
                iconRes = R.drawable.ic_granular
            )
        }

        // Same icon as FOLIAR_SPRAY, so only nameRes distinguishes soil application on screen.
        ApplicationMethod.SOIL_APPLICATION -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_soil,
                iconRes = R.drawable.ic_spray_outlined
            )
        }

        // Aerial, field water and bud injection also fall back to the spray icon, each with its
        // own name.
        ApplicationMethod.AERIAL -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_aerial,
                iconRes = R.drawable.ic_spray_outlined
            )
        }

        ApplicationMethod.FIELD_WATER_APPLICATION -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_water,
                iconRes = R.drawable.ic_spray_outlined
            )
        }

        ApplicationMethod.BUD_INJECTION -> {
            ApplicationMethodPresenter(
                nameRes = R.string.application_method_bud_injection,
                iconRes = R.drawable.ic_spray_outlined
            )
        }
    }
}
