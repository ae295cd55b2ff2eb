/*
 * Carries an alert count and a severity for one pathogen, together with its name, image and sync
 * time. Only severity and count are exposed through the PathogenAlert getters, and the constructor
 * stores every value as passed.
 */
package com.lanrotro.plantix.database.tables.pathogen;

import com.lanrotro.plantix.domain.PathogenAlert;

public class PathogenAlertEntity implements PathogenAlert {
    public int pathogenId;
    public int count;
    public int severity;
    public String name;
    public String defaultImage;
    public long syncedAt;

    public PathogenAlertEntity(int pathogenId, int count, int severity, String name, String defaultImage, long syncedAt) {
        this.pathogenId = pathogenId;
        this.count = count;
        this.severity = severity;
        this.name = name;
        this.defaultImage = defaultImage;
        this.syncedAt = syncedAt;
    }

    @Override
    public int getSeverity() {
        return severity;
    }

    @Override
    public int getCount() {
        return count;
    }
}
