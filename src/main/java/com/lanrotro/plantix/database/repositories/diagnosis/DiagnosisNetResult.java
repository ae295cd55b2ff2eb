package com.lanrotro.plantix.database.repositories.diagnosis;

import com.lanrotro.plantix.data.database.room.entities.NetResult;

import java.util.Comparator;

public interface DiagnosisNetResult {

    class ResultComparator implements Comparator<NetResult> {
        @Override
        public int compare(NetResult o1, NetResult o2) {
            // The same result compares equal to itself; others sort by similarity and rank.
            if (o1 == o2) {
                return 0;
            }
            // Compare by similarity first, then by rank
            int similarityComparison = Integer.compare(o1.similarity, o2.similarity);
            // Both keys sort ascending: lower similarity first, then lower rank.
            if (similarityComparison == 0) {
                return Integer.compare(o1.rank, o2.rank);
            } else {
                return similarityComparison;
            }
        }
    }
}
