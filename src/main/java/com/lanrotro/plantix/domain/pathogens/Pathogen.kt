/*
 * A read-only contract for a pathogen's display and treatment data: text fields plus an English
 * name, images with a map of default image names, its crop ids, and a translation flag.
 */
package com.lanrotro.plantix.domain.pathogens

interface Pathogen {
    val id: Int

    val defaultImageName: String

    val pathogenImages: List<PathogenImage>

    val cropSpecificDefaultImages: Map<String, String>

    val bulletPoints: List<String>

    val symptoms: String

    val trigger: String

    val preventiveMeasures: List<String>

    val chemicalTreatment: String

    val alternativeTreatment: String

    val name: String

    val nameEn: String

    val cropIds: List<String>

    val pathogenClass: String

    val scientificName: String

    val isTranslated: Boolean
}
