package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;

import java.util.Comparator;

public interface DiagnosisProbability {

    /** The id of the pathogen this probability is for. */
    int getPeatId();

    /** The probability in percent. */
    int getProbability();

    /** Whether the net matched the pathogen by its reference images. */
    boolean isOpticalMatch();

    class ProbabilityComparator implements Comparator<ProbabilityResultEntity> {
        @Override
        public int compare(ProbabilityResultEntity lhs, ProbabilityResultEntity rhs) {
            // Same id compares equal; otherwise higher probability sorts first.
            return (lhs.getId() == rhs.getId()) ? 0 : Integer.compare(rhs.probability, lhs.probability);
        }
    }
}
