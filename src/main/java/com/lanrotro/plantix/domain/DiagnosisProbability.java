package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;

import java.util.Comparator;

public interface DiagnosisProbability {

    class ProbabilityComparator implements Comparator<ProbabilityResultEntity> {
        @Override
        public int compare(ProbabilityResultEntity lhs, ProbabilityResultEntity rhs) {
            // Same id compares equal; otherwise higher probability sorts first.
            return (lhs.getId() == rhs.getId()) ? 0 : Integer.compare(rhs.probability, lhs.probability);
        }
    }
}
