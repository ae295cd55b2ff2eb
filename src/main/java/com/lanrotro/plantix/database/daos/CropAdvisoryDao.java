/*
 * Declares the storage contract for crop advisory calendar data: stages, full events, teaser
 * events and preventive pathogen links, keyed by a host crop string, a focus crop key or an int
 * id. Observed reads return LiveData, while the methods ending in Sync and the insert, update and
 * delete calls return plain values and run on the caller's thread. Subclasses supply every
 * abstract method; the one concrete method, deleteAllEvents, only composes the per-key
 * deleteEvents and deleteStages calls.
 */
package com.lanrotro.plantix.database.daos;

import androidx.lifecycle.LiveData;

import com.lanrotro.plantix.database.repositories.calendar.CropAdvisoryTimeLineData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryMinimalPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventiveEventData;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryPreventivePathogenEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryStageEntity;
import com.lanrotro.plantix.database.tables.calendar.CropAdvisoryTeaserEventEntity;

import java.util.List;

/**
 * Kept abstract rather than an interface so that deleteAllEvents can carry a body that calls the
 * abstract deletes.
 */
public abstract class CropAdvisoryDao {
    abstract public LiveData<CropAdvisoryEventEntity> getEventForId(int id);

    abstract public LiveData<CropAdvisoryTeaserEventEntity> getTeaserEventForId(int id);

    abstract public LiveData<CropAdvisoryTimeLineData> getTimeLineByCrop(String hostCrop);

    abstract public List<CropAdvisoryStageEntity> getStagesSync(String hostCrop);

    abstract public String getFocusCropForSync(int serverId);

    abstract public List<CropAdvisoryMinimalEventData> getEventsForDaySync(String hostCrop, int day);

    abstract public LiveData<List<CropAdvisoryMinimalEventData>> getEventsFor(String hostCrop);

    abstract public LiveData<List<CropAdvisoryMinimalEventData>> getEventsForByCategories(String hostCrop, String[] categories);

    abstract public LiveData<List<CropAdvisoryPreventiveEventData>> getPreventivePathogenEvents(List<Integer> pathogenId);

    abstract public LiveData<List<CropAdvisoryMinimalEventData>> getEventsInRange(String hostCrop, int dayFrom, int dayTo);

    abstract public void deleteEventTeasers(String hostCrop);

    abstract public void updateAllTeaserEventsSetOutdated();

    abstract public LiveData<List<CropAdvisoryMinimalEventData>> getEventTeasers(String hostCrop);

    abstract public List<CropAdvisoryMinimalPreventiveEventData> getMinimalPreventiveEventsSync(String hostCrop);

    abstract public int getServerIdForSync(int type);

    abstract public void insertCropStages(List<CropAdvisoryStageEntity> stages);

    abstract public void insertCropEvents(List<CropAdvisoryEventEntity> events);

    abstract public void insertAdvisoryPreventivePathogens(List<CropAdvisoryPreventivePathogenEntity> pathogens);

    abstract public void deleteEvents(String focusCropKey);

    abstract public void deleteStages(String focusCropKey);

    abstract public void updateAllEventsSetOutdatedFor(String focusCropKey);

    /**
     * Stores the user's rating of one event, matched by its local id.
     */
    abstract public void updateEventUserRating(int eventId, int userRating);

    /**
     * Inserts or replaces one event row, on the calling thread.
     */
    abstract public void insertCropEventBlocking(CropAdvisoryEventEntity event);

    abstract public void insertCropTeaserEvents(List<CropAdvisoryTeaserEventEntity> events);

    /**
     * Removes the events and the stages of the given focus crops, so that the advisory inserted
     * next is the only one stored for them.
     */
    public void deleteAllEvents(List<String> focusCropKeys) {
        // Nothing is wrapped in a transaction here, so if a delete fails partway, the keys already
        // handled stay deleted. An empty list deletes nothing, and a duplicate key just repeats
        // both deletes with no further effect.
        for (String focusCropKey : focusCropKeys) {
            // Events go first and stages second for each key; with keys ["a","b"] the calls are
            // deleteEvents(a), deleteStages(a), deleteEvents(b), deleteStages(b).
            deleteEvents(focusCropKey);
            deleteStages(focusCropKey);
        }
    }
}
