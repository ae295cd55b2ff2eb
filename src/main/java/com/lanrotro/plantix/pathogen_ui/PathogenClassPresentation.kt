/*
 * Maps each pathogen class to a pair made of a title string resource and an icon drawable, for
 * showing that class in the UI. A string key is first turned into a PathogenClass by
 * PathogenClass.fromKey and then goes through the same lookup as a class passed in directly. The
 * when is the function's return value and has no else branch, so the compiler requires every
 * PathogenClass value to have a branch here. Each call builds a new PathogenClassPresenter and
 * nothing is cached. What happens for a key that matches no class is decided by fromKey.
 */
package com.lanrotro.plantix.pathogen_ui

import com.lanrotro.plantix.domain.pathogens.PathogenClass
import com.lanrotro.plantix.domain.pathogens.PathogenClass.*
import com.lanrotro.plantix.res.R

object PathogenClassPresentation {

    fun get(key: String): PathogenClassPresenter {
        return get(PathogenClass.fromKey(key))
    }

    fun get(pathogenClass: PathogenClass): PathogenClassPresenter {
        return when (pathogenClass) {
            BACTERIA -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_bacteria,
                    icon = R.drawable.ic_damage_bacteria
                )
            }

            FUNGI -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_fungi,
                    icon = R.drawable.ic_damage_fungi
                )
            }

            INSECT -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_insect,
                    icon = R.drawable.ic_damage_insect
                )
            }

            VIRUS -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_virus,
                    icon = R.drawable.ic_damage_virus
                )
            }

            NEMATODE -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_nematode,
                    icon = R.drawable.ic_damage_nematodes
                )
            }

            RODENT -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_rodent,
                    icon = R.drawable.ic_damage_rodent
                )
            }

            // MITE uses the fungi drawable, so mites and fungi show the same icon with different
            // titles.
            MITE -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_mite,
                    icon = R.drawable.ic_damage_fungi
                )
            }

            WEED -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_weed,
                    icon = R.drawable.ic_damage_weed
                )
            }

            DEFICIENCY -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_deficiency,
                    icon = R.drawable.ic_damage_deficiency,
                )
            }

            // ADDITIONAL and ALPHA_BUILD_OTHERS resolve to identical resources, so both display as
            // the "other" class.
            ADDITIONAL -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_other,
                    icon = R.drawable.ic_damage_additional
                )
            }

            ALPHA_BUILD_OTHERS -> {
                PathogenClassPresenter(
                    title = R.string.pathogen_class_other,
                    icon = R.drawable.ic_damage_additional
                )
            }
        }
    }
}
