package com.lanrotro.plantix.data.database.room.entities

import androidx.room.Embedded
import androidx.room.Relation
import com.lanrotro.plantix.domain.pathogens.Pathogen
import com.lanrotro.plantix.domain.pathogens.PathogenImage

/**
 * Room result holding one pathogen plus its image rows and crop rows, both matched on pathogenId.
 */
data class PathogenData(
    @Embedded var pathogen: PathogenEntity,
    @Relation(parentColumn = "pathogenId", entityColumn = "pathogenId")
    val pathogenImageEntities: List<PathogenImageEntity>,
    @Relation(parentColumn = "pathogenId", entityColumn = "pathogenId")
    val pathogenCropEntities: List<PathogenCropEntity>
) : Pathogen {

    override fun getId() = pathogen.pathogenId

    override fun isTranslated() = pathogen.isTranslated

    override fun getName() = pathogen.name

    /**
     * Nullable text fields read as empty strings instead of null; the other getters return the
     * stored value as is.
     */
    override fun getNameEn() = pathogen.nameEn.orEmpty()

    override fun getDefaultImageName() = pathogen.defaultImageName

    override fun getScientificName() = pathogen.scientificName.orEmpty()

    override fun getPathogenClass() = pathogen.pathogenClass

    override fun getSymptoms() = pathogen.symptoms.orEmpty()

    override fun getTrigger() = pathogen.trigger.orEmpty()

    override fun getChemicalTreatment() = pathogen.chemicalTreatment.orEmpty()

    override fun getAlternativeTreatment() = pathogen.alternativeTreatment.orEmpty()

    override fun getCropIds() = pathogen.cropIds

    override fun getBulletPoints() = pathogen.bulletPoints

    override fun getPreventiveMeasures() = pathogen.preventiveMeasures

    override fun getPathogenImages(): List<PathogenImage> {
        return pathogenImageEntities
    }

    override fun getCropSpecificDefaultImages(): Map<String, String> {
        // Keyed by cropId; if two crop rows share a cropId, the later row's image wins.
        return pathogenCropEntities.associate { it.cropId to it.defaultImage }
    }

}
