/*
 * Room row storing one feed-forward outcome for a diagnosis image as a state id plus cause text.
 * The cascading foreign key removes it together with its image.
 */
package com.lanrotro.plantix.data.database.room.entities;

import static androidx.room.ForeignKey.CASCADE;
import static androidx.room.ForeignKey.NO_ACTION;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.DiagnosisFeedForwardState;

@Entity(
        tableName = "feed_forward_net_result",
        foreignKeys = {
                @ForeignKey(
                        entity = DiagnosisImageEntity.class,
                        parentColumns = "id",
                        childColumns = "imageId",
                        onDelete = CASCADE,
                        onUpdate = NO_ACTION
                )
        }
)
public class FeedForwardNetResultEntity {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imageId;
    @ColumnInfo(name = "result_id")
    public int resultId = DiagnosisFeedForwardState.NONE.id;
    public String cause;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedForwardNetResultEntity netResult = (FeedForwardNetResultEntity) o;
        // Equality and hash use only the generated id, so two unsaved instances, both with id 0,
        // count as equal.
        return id == netResult.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
