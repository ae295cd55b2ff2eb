/*
 * Orders probability results from highest to lowest probability and treats entries with the same
 * id as equal; entries with different ids but equal probability also compare as zero.
 */
package com.lanrotro.plantix.database.repositories.diagnosis;

import com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity;

import java.util.Comparator;

public interface DiagnosisProbability {

    class ProbabilityComparator implements Comparator<ProbabilityResultEntity> {
        @Override
        public int compare(ProbabilityResultEntity o1, ProbabilityResultEntity o2) {
            return o1.getId() == o2.getId() ? 0 : Integer.compare(o2.probability, o1.probability);
        }
    }
}
