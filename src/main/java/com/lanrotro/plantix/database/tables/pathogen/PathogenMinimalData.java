/*
 * Serves a short pathogen summary through two PathogenMinimal interfaces from different packages
 * at once, backed by the same public fields. relevance and syncedAt default to 0, and the class
 * does not override equals.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.pathogens.PathogenMinimal;

import java.util.List;

public class PathogenMinimalData implements PathogenMinimal, com.lanrotro.plantix.domain.PathogenMinimal {
    /**
     * Reports unchanged contents when id and syncedAt match. Changes to the name, class, image,
     * relevance or crop stages go unnoticed unless syncedAt changes too.
     */
    public static final EntityDistinctUtil.Callback<PathogenMinimalData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PathogenMinimalData>() {
        @Override
        public boolean areContentsTheSame(PathogenMinimalData oldItem, PathogenMinimalData newItem) {
            return  oldItem.id == newItem.id &&
                    oldItem.syncedAt == newItem.syncedAt;
        }
    };

    public int id;
    public String name;
    public String defaultImageName;
    public String pathogenClass;
    public int relevance = 0;
    public List<String> cropStages;
    public long syncedAt = 0;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPathogenClass() {
        return pathogenClass;
    }

    @Override
    public List<String> getCropStages() {
        return cropStages;
    }

    public String getDefaultImageName() {
        return defaultImageName;
    }

    @Override
    public int getRelevance() {
        return relevance;
    }
}
