/*
 * Converts a crop advisory API response into Room entities for its stages and its minimal events.
 * Every stage is mapped. Each minimal event is checked first, and one that fails is reported to
 * the CaughtExceptionHandler and left out of the result instead of aborting the mapping. So the
 * event list can be shorter than the response, and each entity is stamped with the given crop key
 * and sync time.
 */
package com.lanrotro.plantix.repositories.api_converter;

import com.lanrotro.plantix.crop_calendar.data.EventType;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryResponse;
import com.lanrotro.plantix.data.api.models.ape.EventImageResponse;
import com.lanrotro.plantix.data.api.models.ape.EventMinimalResponse;
import com.lanrotro.plantix.data.api.models.ape.StageResponse;
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity;
import com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.crop_advisory.CropAdvisoryEventCategory;
import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;

public class CropAdvisoryEventMapper {
	public final CaughtExceptionHandler exceptionHandler;

	public CropAdvisoryEventMapper(CaughtExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * True when caption and image-name counts differ, for example 3 image names with 2 captions.
	 */
	public final boolean isInvalidImageList(EventImageResponse eventImageList) {
		return eventImageList.getCaptions().size() != eventImageList.getImageNames().size();
	}

	/**
	 * Applies only to the preventive-measures category. Events in other categories may have an
	 * empty pathogen list.
	 */
	public final boolean isPreventiveEventWithoutPathogens(String eventCategory, List<Integer> preventPathogens) {
		return CropAdvisoryEventCategory.PreventiveMeasures.getKey().equals(eventCategory) && preventPathogens.isEmpty();
	}

	/**
	 * A procedure with zero image names is rejected. Other event types may have none.
	 */
	public final boolean isProcedureWithoutImageList(String eventType, EventImageResponse eventImageList) {
		return EventType.Procedure.key.equals(eventType) && eventImageList.getImageNames().size() == 0;
	}

	/**
	 * Produces one stage entity per response stage, in response order, all tied to cropKey.
	 */
	public List<CropAdvisoryStageEntity> mapEventStages(CropAdvisoryResponse advisoryResponse, String cropKey) {
		List<CropAdvisoryStageEntity> result = new ArrayList<>(advisoryResponse.getStages().size());
		for (StageResponse stageResponse : advisoryResponse.getStages()) {
			result.add(new CropAdvisoryStageEntity(
					cropKey,
					stageResponse.getDuration(),
					stageResponse.getName())
			);
		}
		return result;
	}

	public List<CropAdvisoryEventEntity> mapMinimalEvents(CropAdvisoryResponse advisoryResponse, String cropKey, long syncTime) {
		List<CropAdvisoryEventEntity> minimalEvents = new ArrayList<>(advisoryResponse.getMinimalEvents().size());
		for (EventMinimalResponse eventMinimalResponse : advisoryResponse.getMinimalEvents()) {
			boolean hasValidEventCategory = true;
			// The checks form an else-if chain, so each event produces at most one report, from
			// the first check that fails. An unknown-category event that also has mismatched
			// images is reported only for its category.
			if (!CropAdvisoryEventCategory.contains(eventMinimalResponse.getEventCategory())) {
				exceptionHandler.report(new IllegalStateException(
						"Minimal event category '" + eventMinimalResponse.getEventCategory() + "' is unknown!"
								+ "Event identifier: '" + eventMinimalResponse.getIdentifier() + "'"
				));
				hasValidEventCategory = false;
			} else if (isPreventiveEventWithoutPathogens(eventMinimalResponse.getEventCategory(), eventMinimalResponse.getPreventPathogens())) {
				exceptionHandler.report(new IllegalStateException(
						"Minimal event contains no pathogen ids for preventive measures. Event identifier: '"
								+ eventMinimalResponse.getIdentifier() + "'"
				));
				hasValidEventCategory = false;
			} else if (isInvalidImageList(eventMinimalResponse.getEventImageList())) {
				exceptionHandler.report(new IllegalStateException(
						"Minimal event has an invalid image list (captionsSize != imagesSize). Event identifier: '"
								+ eventMinimalResponse.getIdentifier() + "'"
				));
				hasValidEventCategory = false;
			} else if (isProcedureWithoutImageList(eventMinimalResponse.getEventType(), eventMinimalResponse.getEventImageList())) {
				exceptionHandler.report(new IllegalStateException(
						"Minimal procedure event has no image list. Event identifier: '"
								+ eventMinimalResponse.getIdentifier() + "'"
				));
				hasValidEventCategory = false;
			}

			// A rejected event is skipped and the loop moves on to the next one.
			if (!hasValidEventCategory) {
				continue;
			}

			EventImageResponse eventImageList = eventMinimalResponse.getEventImageList();
			CropAdvisoryEventEntity minimalEvent = new CropAdvisoryEventEntity();
			minimalEvent.serverId = eventMinimalResponse.getId();
			minimalEvent.identifier = eventMinimalResponse.getIdentifier();
			minimalEvent.title = eventMinimalResponse.getTitle();
			minimalEvent.focusCropKey = cropKey;
			minimalEvent.startDay = eventMinimalResponse.getStartDay();
			minimalEvent.endDay = eventMinimalResponse.getEndDay();
			minimalEvent.preventPathogens = eventMinimalResponse.getPreventPathogens();
			minimalEvent.eventCategory = eventMinimalResponse.getEventCategory();
			minimalEvent.eventType = eventMinimalResponse.getEventType();
			// Image names get the URL prefix but captions are stored unchanged. Because the
			// earlier check guarantees equal counts, index i of both lists still belongs to the
			// same image.
			minimalEvent.imageNames = FcmExecutors.prefixUrls(eventImageList.getImageNames());
			minimalEvent.imageCaptions = eventImageList.getCaptions();
			minimalEvent.syncedAt = syncTime;
			minimalEvents.add(minimalEvent);
		}
		return minimalEvents;
	}

	/**
	 * Plain immutable holder for three strings. No mapper method in this class creates or reads
	 * it.
	 */
	public static class AdvisoryEventUpdate {
		public final String description;
		public final String nutshell;
		public final String eventType;

		public AdvisoryEventUpdate(String description, String nutshell, String eventType) {
			this.description = description;
			this.nutshell = nutshell;
			this.eventType = eventType;
		}
	}
}
