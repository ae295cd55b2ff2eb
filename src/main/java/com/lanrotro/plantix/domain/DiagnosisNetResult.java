package com.lanrotro.plantix.domain;

import com.lanrotro.plantix.data.database.room.entities.NetResult;

import java.util.Comparator;

public interface DiagnosisNetResult {

    class ResultComparator implements Comparator<NetResult> {
        @Override
        public int compare(NetResult lhs, NetResult rhs) {
            // The same result compares equal to itself; others sort ascending by similarity,
            // then rank.
            if (lhs == rhs) {
                return 0;
            }
            int basicComp = Integer.compare(lhs.similarity, rhs.similarity);
            return basicComp != 0 ? basicComp : Integer.compare(lhs.rank, rhs.rank);
        }
    }
}
