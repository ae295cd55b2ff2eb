/*
 * Wraps a stored pathogen row together with its image rows and serves the Pathogen interface by
 * reading straight through to the pathogen field. Every getter except getPathogenImages
 * dereferences pathogen, so that field must be set before any of them is called.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.domain.PathogenImage;

import java.util.List;

public class PathogenData implements Pathogen {
    /**
     * Considers two entries unchanged when the pathogen id and sync time match. Changes to the
     * image list alone are not seen by this check, and both pathogen fields must be non-null.
     */
    public static final EntityDistinctUtil.Callback<PathogenData> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PathogenData>() {
        @Override
        public boolean areContentsTheSame(PathogenData oldItem, PathogenData newItem) {
            return  oldItem.pathogen.pathogenId == newItem.pathogen.pathogenId &&
                    oldItem.pathogen.syncedAt == newItem.pathogen.syncedAt;
        }
    };

    public PathogenEntity pathogen;
    public List<PathogenImageEntity> pathogenImageEntities;

    @Override
    public int getId() {
        return pathogen.pathogenId;
    }

    @Override
    public boolean isTranslated() {
        return pathogen.isTranslated;
    }

    @Override
    public String getName() {
        return pathogen.name;
    }

    @Override
    public String getNameEn() {
        return pathogen.nameEn;
    }

    @Override
    public String getScientificName() {
        return pathogen.scientificName;
    }

    @Override
    public String getPathogenClass() {
        return pathogen.pathogenClass;
    }

    @Override
    public String getSymptoms() {
        return pathogen.symptoms;
    }

    @Override
    public List<String> getBulletPoints() {
        return pathogen.bulletPoints;
    }

    @Override
    public String getAlternativeTreatment() {
        return pathogen.alternativeTreatment;
    }

    public String getDefaultImageName() {
        return pathogen.defaultImageName;
    }

    public List<PathogenImage> getPathogenImages() {
        // Passes the image entity list to FcmExecutors.map and returns its result. The entities
        // implement the repository PathogenImage type, while this method returns the domain
        // PathogenImage type, so a conversion call is needed here.
        return FcmExecutors.map(pathogenImageEntities);
    }
}
