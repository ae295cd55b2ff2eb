/*
 * Room row holding one probability result for a diagnosis image, exposed through
 * DiagnosisProbability. It stores a peat id, a probability value, an optical-match flag and
 * reference images. Rows are deleted with their image through the cascading foreign key and are
 * looked up through the imageId index.
 */
package com.lanrotro.plantix.data.database.room.entities;

import static androidx.room.ForeignKey.CASCADE;
import static androidx.room.ForeignKey.NO_ACTION;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.DiagnosisProbability;

import java.util.List;

@Entity(
        tableName = "probability_result",
        foreignKeys = {
                @ForeignKey(
                        entity = DiagnosisImageEntity.class,
                        parentColumns = "id",
                        childColumns = "imageId",
                        onDelete = CASCADE,
                        onUpdate = NO_ACTION
                )
        },
        indices = @Index(value = "imageId")
)
public class ProbabilityResultEntity implements DiagnosisProbability {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imageId;
    public boolean isOpticalMatch;
    // Deprecated fields remain columns of the table, so removing them changes the schema and needs
    // a migration.
    @Deprecated
    public String diseaseName;
    public List<String> referenceImages;
    public int probability;
    @Deprecated
    public String scientificName;
    public int peatId;

    public int getId() {
        return id;
    }

    @Override
    public int getPeatId() {
        return peatId;
    }

    @Override
    public int getProbability() {
        return probability;
    }

    @Override
    public boolean isOpticalMatch() {
        return isOpticalMatch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProbabilityResultEntity probabilityResult = (ProbabilityResultEntity) o;
        // Identity is the generated id alone, so changes to probability or peat id never affect
        // equality or hash.
        return id == probabilityResult.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
