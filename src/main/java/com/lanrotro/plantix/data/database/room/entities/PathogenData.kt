/*
 * Room relation result that joins one pathogen row with its image rows and crop rows, matched on
 * pathogen_id. It implements Pathogen by passing reads through to the embedded row. Several text
 * properties use orEmpty so that a null column reaches callers as an empty string.
 */
package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenImage

data class PathogenData(
    @Embedded var pathogen: PathogenEntity,
    @Relation(parentColumn = "id", entityColumn = "pathogen_id")
    val pathogenImageEntities: List<PathogenImageEntity>,
    @Relation(parentColumn = "id", entityColumn = "pathogen_id")
    val pathogenCropEntities: List<PathogenCropEntity>
) : Pathogen {

    override val id get() = pathogen.id

    override val isTranslated get() = pathogen.isTranslated

    override val name get() = pathogen.name

    /**
     * orEmpty applies here and to scientificName, symptoms, trigger and both treatments.
     * Properties without it pass the column value through unchanged.
     */
    override val nameEn get() = pathogen.nameEn.orEmpty()

    override val defaultImageName get() = pathogen.defaultImage

    override val scientificName get() = pathogen.scientificName.orEmpty()

    override val pathogenClass get() = pathogen.pathogenClass

    override val symptoms get() = pathogen.symptoms.orEmpty()

    override val trigger get() = pathogen.trigger.orEmpty()

    override val chemicalTreatment get() = pathogen.chemicalTreatment.orEmpty()

    override val alternativeTreatment get() = pathogen.alternativeTreatment.orEmpty()

    override val cropIds get() = pathogen.cropIds

    override val bulletPoints get() = pathogen.bulletPoints

    override val preventiveMeasures get() = pathogen.preventiveMeasure

    /**
     * The entity list is returned as is, so each PathogenImageEntity must itself implement
     * PathogenImage.
     */
    override val pathogenImages: List<PathogenImage> get() = pathogenImageEntities

    /**
     * The map is rebuilt on every read. With associate, the last row wins for a repeated cropId:
     * rows (x, a) then (x, b) give x to b.
     */
    override val cropSpecificDefaultImages: Map<String, String> get() {
        return pathogenCropEntities.associate { it.cropId to it.defaultImageName }
    }

}
