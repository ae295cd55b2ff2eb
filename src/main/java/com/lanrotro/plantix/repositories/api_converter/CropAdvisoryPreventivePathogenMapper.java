/*
 * Turns a collection of preventive responses into two entity lists. One is a link entity per
 * response tying an event to a pathogen. The other is a pathogen entity per response. The
 * constructor copies each response's minimal pathogen data into a list in iteration order, and
 * both getters stamp their entities with the given sync time.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity;
import com.lanrotro.plantix.data.database.room.entities.PathogenEntity;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CropAdvisoryPreventivePathogenMapper {
	public final Collection<PreventiveResponse> responses;
	/**
	 * Holds one entry per response, duplicates included, so a pathogen linked to two events yields
	 * two PathogenEntity objects with the same id.
	 */
	public final List<PathogenMinimalResponse> pathogenMinimalResponses = new ArrayList<>();

	public CropAdvisoryPreventivePathogenMapper(Collection<PreventiveResponse> preventiveResponses) {
		this.responses = preventiveResponses;

		for (PreventiveResponse response : preventiveResponses) {
			pathogenMinimalResponses.add(response.minimalResponse);
		}
	}

	public List<CropAdvisoryPreventivePathogenEntity> getCropAdvisoryPreventivePathogen(long syncTime) {
		List<CropAdvisoryPreventivePathogenEntity> result = new ArrayList<>(responses.size());
		for (PreventiveResponse response : responses) {
			int pathogenId = response.minimalResponse.getPathogenId();
			// A missing prefixed image becomes an empty string for the link entity.
			// getPathogenMinimals passes the prefixUrl result through unchanged.
			String imageName = FcmExecutors.prefixUrl(response.minimalResponse.getDefaultImage());
			if (imageName == null) {
				imageName = "";
			}
			CropAdvisoryPreventivePathogenEntity pathogenEntity = new CropAdvisoryPreventivePathogenEntity(
					response.eventId,
					pathogenId,
					imageName,
					response.cropKey
			);
			pathogenEntity.syncedAt = syncTime;
			result.add(pathogenEntity);
		}
		return result;
	}

	public List<PathogenEntity> getPathogenMinimals(long syncTime) {
		List<PathogenEntity> pathogenEntities = new ArrayList<>(pathogenMinimalResponses.size());

		for (PathogenMinimalResponse minimalResponse : pathogenMinimalResponses) {
			// Only the id, name, image, pathogen class, stages and sync time come from the
			// response. Every other field is null, and the flag is false.
			pathogenEntities.add(new PathogenEntity(
					minimalResponse.getPathogenId(),
					minimalResponse.getName(),
					null,
					FcmExecutors.prefixUrl(minimalResponse.getDefaultImage()),
					null,
					minimalResponse.getPathogenClass(),
					null,
					false,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					minimalResponse.getStages(),
					syncTime
			));
		}
		return pathogenEntities;
	}

	public static class PreventiveResponse {
		public final int eventId;
		public final String cropKey;
		public final PathogenMinimalResponse minimalResponse;

		/**
		 * The fourth argument is not stored or read.
		 */
		public PreventiveResponse(int eventId, String cropKey, PathogenMinimalResponse pathogenMinimalResponse,
				CropAdvisoryPreventivePathogenMapper$1 ignored) {
			this.cropKey = cropKey;
			this.eventId = eventId;
			this.minimalResponse = pathogenMinimalResponse;
		}
	}
}
