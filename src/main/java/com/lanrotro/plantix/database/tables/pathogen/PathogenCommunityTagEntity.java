/*
 * Describes a pathogen tag with a localized name, an English name, a class, an image and a sync
 * time. getDefaultImage returns defaultImageName under the interface's method name. The class does
 * not override equals, so instances compare by reference.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag;

public class PathogenCommunityTagEntity implements PathogenCommunityTag {
    /**
     * Treats two tags as unchanged when pathogenId and syncedAt both match. A changed name or
     * image alone is therefore not detected unless syncedAt also changes.
     */
    public static final EntityDistinctUtil.Callback<PathogenCommunityTagEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PathogenCommunityTagEntity>() {

        @Override
        public boolean areContentsTheSame(PathogenCommunityTagEntity oldItem, PathogenCommunityTagEntity newItem) {
            return oldItem.pathogenId == newItem.pathogenId &&
                    oldItem.syncedAt == newItem.syncedAt;
        }
    };

    public int pathogenId;
    public String name;
    public String nameEn;
    public String pathogenClass;
    public String defaultImageName;
    public long syncedAt;

    public PathogenCommunityTagEntity(int pathogenId, String name, String nameEn, String pathogenClass, String defaultImageName, long syncedAt) {
        this.pathogenId = pathogenId;
        this.name = name;
        this.nameEn = nameEn;
        this.pathogenClass = pathogenClass;
        this.defaultImageName = defaultImageName;
        this.syncedAt = syncedAt;
    }

    public String getNameEn() {
        return nameEn;
    }

    @Override
    public int getPathogenId() {
        return pathogenId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDefaultImage() {
        return defaultImageName;
    }

}
