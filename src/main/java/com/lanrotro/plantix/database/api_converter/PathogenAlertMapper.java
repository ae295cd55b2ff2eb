/*
 * Turns the observations in a pathogen alert response into alert rows, one per observation in
 * response order, each stamped with the sync time. getImage turns blank default image names into
 * null.
 */
package com.lanrotro.plantix.database.api_converter;

import com.lanrotro.plantix.api.models.ape.PathogenAlertResponse;
import com.lanrotro.plantix.database.tables.pathogen.PathogenAlertEntity;

import java.util.ArrayList;
import java.util.List;

public class PathogenAlertMapper {
    private final PathogenAlertResponse response;

    public PathogenAlertMapper(PathogenAlertResponse response) {
        this.response = response;
    }

    public List<PathogenAlertEntity> getAlerts(long syncedAt) {
        List<PathogenAlertEntity> alerts = new ArrayList<>();
        PathogenAlertEntity entity;
        for (PathogenAlertResponse.Observation observation : response.observations) {
            entity = new PathogenAlertEntity(observation.pathogenId, observation.count,
                    observation.severity, observation.name, getImage(observation), syncedAt);

            alerts.add(entity);
        }
        return alerts;
    }

    /**
     * Returns null for both a null and an empty image name, so stored rows use a single form for
     * "no image". For example, "" becomes null and "leaf.jpg" is kept as it is.
     */
    private String getImage(PathogenAlertResponse.Observation observation) {
        if (observation.defaultImage == null || observation.defaultImage.isEmpty()) {
            return null;
        }
        return observation.defaultImage;
    }
}
