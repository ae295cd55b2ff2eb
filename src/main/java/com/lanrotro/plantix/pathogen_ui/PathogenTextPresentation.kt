package com.lanrotro.plantix.pathogen_ui

import android.content.res.Resources
import android.text.SpannableStringBuilder
import com.lanrotro.plantix.crop_ui.CropPresentation
import com.lanrotro.plantix.domain.crop.Crop
import com.lanrotro.plantix.res.R
import com.lanrotro.plantix.util.StringUtils

/**
 * Formats the texts of a pathogen: bullet point lists, symptoms and the crops it is found in.
 */
object PathogenTextPresentation {

    /**
     * The points as a bullet list; fewer than [minimumBulletPoints] points are joined as plain
     * lines.
     */
    fun createBulletPoints(bulletPoints: List<String>, minimumBulletPoints: Int = 1): CharSequence =
        if (bulletPoints.size < minimumBulletPoints) {
            bulletPoints.joinToString(System.lineSeparator()) { it.trim() }
        } else {
            StringUtils.formatBulletPoints(bulletPoints)
        }

    /** The small space between two bullet lines. */
    fun bulletLineSpace(): CharSequence = StringUtils.bulletSeparator()

    /** The symptom points as a bullet list, then the symptoms text. */
    fun createBulletSymptomsText(bulletPoints: List<String>, symptoms: String): CharSequence {
        if (bulletPoints.isEmpty()) return symptoms
        return SpannableStringBuilder(createBulletPoints(bulletPoints))
            .append(System.lineSeparator())
            .append(System.lineSeparator())
            .append(symptoms)
    }

    /** "Also found in" with the names of [crops]. */
    fun createAlsoFoundInText(resources: Resources, crops: List<Crop>): CharSequence =
        resources.getString(
            R.string.pathogen_also_found_in,
            crops.joinToString(", ") { crop -> resources.getString(CropPresentation[crop].nameRes) },
        )
}
