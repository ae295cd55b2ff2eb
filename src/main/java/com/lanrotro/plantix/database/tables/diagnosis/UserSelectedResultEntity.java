/*
 * Records the user's chosen result for one image and is compared and hashed by id only.
 */
package com.lanrotro.plantix.database.tables.diagnosis;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisUserState;

public class UserSelectedResultEntity {
    public int id;
    public int imageId;
    /**
     * A new instance starts with the NONE state's id, an empty cropKey and a pathogenPeatId of -1.
     */
    public int resultStateId = DiagnosisUserState.NONE.getId();
    public String cropKey = "";
    public int pathogenPeatId = -1;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSelectedResultEntity entity = (UserSelectedResultEntity) o;
        return id == entity.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getImageId() {
        return imageId;
    }
}
