/*
 * Caches teaser events for one host and language, using the repository's DAO and disk executor.
 * loadFromLocal maps the stored teasers and reports the first row's syncedAt as the age of the
 * cache. fetch asks GetAdvisoryTeaserEvents for the host's teasers, and upsert writes the response
 * as teaser rows. Every row of one upsert shares one syncedAt and carries the language captured
 * when the source was built.
 */
package com.lanrotro.plantix.database.repositories.calendar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.database.tables.calendar.AdvisoryTeaserEventEntity;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.calendar.GetAdvisoryTeaserEvents;
import com.lanrotro.plantix.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

class TeaserEventSource extends BackedDataSource<List<CropCycleEventTeaser>, List<EventResponse>> {
    final CropCalendarRepository repository;
    final String hostId;
    final String language;

    /**
     * The caller supplies the max age; CropCalendarRepository passes seven days.
     */
    TeaserEventSource(CropCalendarRepository repository, long maxAge, String hostId, String language) {
        super(maxAge);
        this.repository = repository;
        this.hostId = hostId;
        this.language = language;
    }

    @Override
    protected LiveData<LocalResource<List<CropCycleEventTeaser>>> loadFromLocal() {
        Budgie.i("Load: " + hostId);
        // Rows are filtered by both host and language, so teasers stored under another language
        // are not returned.
        LiveData<List<AdvisoryTeaserEventEntity>> localTeaserEventsLiveData = repository.calendarDao.getEventTeasersDistinct(hostId, language);
        return Transformations.map(localTeaserEventsLiveData, (localTeasersList) -> {
            if (localTeasersList == null || localTeasersList.isEmpty()) {
                return LocalResource.empty();
            } else {
                // The first row's syncedAt is taken as the age of the whole list. That holds
                // because mapTeaserEventApiModelToDb stamps every row of a batch with the same
                // time.
                return LocalResource.success(CollectionUtil.map(localTeasersList),
                        localTeasersList.get(0).syncedAt);
            }
        });
    }

    @Override
    protected LiveData<NetworkBoundResource<List<EventResponse>>> fetch() {
        Budgie.i("Fetch: " + hostId);
        MutableLiveData<NetworkBoundResource<List<EventResponse>>> fetchLiveData = new MutableLiveData<>();
        // The LiveData holds no value until the task calls back. Only the host id goes to the
        // task, not the language.
        GetAdvisoryTeaserEvents.create(hostId)
                .addOnSuccessListener(eventTeaserList -> {
                    // A null or empty list is reported as empty.
                    if (eventTeaserList == null || eventTeaserList.isEmpty()) {
                        fetchLiveData.setValue(NetworkBoundResource.empty());
                    } else {
                        fetchLiveData.setValue(NetworkBoundResource.success(eventTeaserList));
                    }
                })
                .addOnFailureListener(e -> {
                    fetchLiveData.setValue(NetworkBoundResource.error(e));
                });
        return fetchLiveData;
    }

    @Override
    protected void upsert(List<EventResponse> response) {
        Budgie.i("Upsert: " + hostId);
        repository.executors.diskIO().execute(() -> {
            // A non-null response is inserted without first deleting older rows for the host; a
            // null response deletes all teasers for the host.
            if (response != null) {
                List<AdvisoryTeaserEventEntity> dbTeasers = mapTeaserEventApiModelToDb(response);
                repository.calendarDao.insertTeaserEvents(dbTeasers);
            } else {
                repository.calendarDao.deleteEventTeasers(hostId);
            }
        });
    }

    private List<AdvisoryTeaserEventEntity> mapTeaserEventApiModelToDb(List<EventResponse> teaserResponse) {
        // One timestamp is used for the whole batch.
        long syncedAt = System.currentTimeMillis();
        List<AdvisoryTeaserEventEntity> teaserEventEntities = new ArrayList<>(teaserResponse.size());
        for (EventResponse eventTeaser : teaserResponse) {
            AdvisoryTeaserEventEntity databaseTeaser = new AdvisoryTeaserEventEntity();
            databaseTeaser.syncedAt = syncedAt;
            databaseTeaser.serverId = eventTeaser.id;
            databaseTeaser.identifier = eventTeaser.identifier;
            databaseTeaser.title = eventTeaser.title;
            databaseTeaser.hostId = hostId;
            databaseTeaser.nutshell = eventTeaser.nutshell;
            databaseTeaser.description = eventTeaser.description;
            // The language comes from this source, not from the response, so loadFromLocal's
            // language filter finds these rows.
            databaseTeaser.language = language;
            databaseTeaser.importance = eventTeaser.importance;
            databaseTeaser.preventPathogens = eventTeaser.preventPathogens;
            databaseTeaser.eventType = eventTeaser.eventType;
            databaseTeaser.eventCategory = eventTeaser.eventCategory;
            databaseTeaser.farmerGroups = eventTeaser.farmerGroups;
            databaseTeaser.farmAssets = eventTeaser.farmAssets;
            // eventImageList must be non-null for every teaser, because its captions and image
            // names are read directly.
            databaseTeaser.imageCaptions = eventTeaser.eventImageList.captions;
            databaseTeaser.imageNames = eventTeaser.eventImageList.imageNames;
            teaserEventEntities.add(databaseTeaser);
        }
        return teaserEventEntities;
    }
}
