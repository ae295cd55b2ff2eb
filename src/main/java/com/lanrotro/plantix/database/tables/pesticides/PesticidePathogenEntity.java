/*
 * Links a pesticide to a pathogen on one crop. Equality and hashing use only pesticideId, cropId
 * and pathogenId, and ignore id and syncedAt.
 */
package com.lanrotro.plantix.database.tables.pesticides;

import java.util.Objects;

public class PesticidePathogenEntity {
    /**
     * The constructor does not set this field, so it stays 0 until it is assigned elsewhere.
     */
    public int id;

    public String pesticideId;

    public String cropId;

    public int pathogenId;

    public long syncedAt;

    public PesticidePathogenEntity(String pesticideId, int pathogenId, String cropId, long syncedAt) {
        this.pesticideId = pesticideId;
        this.cropId = cropId;
        this.pathogenId = pathogenId;

        this.syncedAt = syncedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PesticidePathogenEntity.class != o.getClass()) {
            return false;
        }

        PesticidePathogenEntity that = (PesticidePathogenEntity) o;
        // Calls equals on this object's pesticideId and cropId, so neither may be null here.
        return this.pathogenId == that.pathogenId && this.pesticideId.equals(that.pesticideId) && this.cropId.equals(that.cropId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.pesticideId, this.cropId, this.pathogenId);
    }
}
