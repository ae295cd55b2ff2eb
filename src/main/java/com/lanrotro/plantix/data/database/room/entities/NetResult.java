package com.lanrotro.plantix.data.database.room.entities;

import androidx.room.PrimaryKey;

import com.lanrotro.plantix.domain.DiagnosisNetResult;

public abstract class NetResult implements DiagnosisNetResult {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int imageId;
    public int similarity;
    public String name;
    public int rank;
    public int peatId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof keeps rows from different tables apart: a
        // DiseaseNetResultEntity and a PlantNetResultEntity that both have id 5 are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        NetResult netResult = (NetResult) o;
        return id == netResult.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "NetResult{" +
                "id=" + id +
                ", imageId=" + imageId +
                ", similarity=" + similarity +
                ", name='" + name + '\'' +
                ", rank=" + rank +
                ", peatId=" + peatId +
                '}';
    }
}
