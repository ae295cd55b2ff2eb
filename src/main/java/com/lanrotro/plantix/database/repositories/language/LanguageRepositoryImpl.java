/*
 * Serves the language list from the local Room database and refreshes it from the API through the
 * inner LanguageSource. Fetched responses become LanguageEntity rows that are inserted on the disk
 * IO executor, while readers observe DAO LiveData that updates once the insert lands. The
 * shouldRefresh flag is shared by getLanguageByIso and LanguageSource.shouldFetch, so whichever
 * path runs first triggers the network fetch and the other then reads only local data.
 */
package com.lanrotro.plantix.database.repositories.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.database.daos.LanguageDao;
import com.lanrotro.plantix.database.daos.LanguageDao_Impl;
import com.lanrotro.plantix.database.tables.language.LanguageEntity;
import com.lanrotro.plantix.domain.LanguageRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.language.GetLanguagesTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageRepositoryImpl implements LanguageRepository {

    /**
     * Starts true and is set false by the first fetching path; after that, neither path fetches
     * again for this instance.
     */
    public boolean shouldRefresh = true;
    public ApeAPIService apeAPIService;
    public AppExecutors executors;
    public LanguageDao languageDao;

    public static volatile LanguageRepositoryImpl instance;

    public LanguageRepositoryImpl() {
        this.apeAPIService = APIClient.getInstance().apeAPIService;
        this.executors = App.get().getAppExecutors();
        this.languageDao = new LanguageDao_Impl(App.get().getPeatDatabase());
    }

    /**
     * Double-checked locking on the volatile field means that at most one instance is created,
     * even when several threads race on the first call.
     */
    public static LanguageRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (LanguageRepositoryImpl.class) {
                if (instance == null) {
                    instance = new LanguageRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Locale asLocale(@NonNull Language language) {
        if ("tu".equals(((LanguageEntity) language).languageIso)) {
            // "tu" is shown with the Arabic locale
            return new Locale("ar");
        } else {
            // Every other ISO code is passed to Locale unchanged.
            return new Locale(((LanguageEntity) language).languageIso);
        }
    }

    @Override
    public LiveData<List<Language>> getLanguages() {
        MediatorLiveData<List<Language>> liveData = new MediatorLiveData<>();
        // A success publishes the data. A failure or an empty result publishes an empty list only
        // while nothing has been shown yet, so data already shown is kept and observers still get
        // a non-null list. A null resource is ignored.
        liveData.addSource(new LanguageSource(), resource -> {
            if (resource != null) {
                if (resource.isSuccess()) {
                    liveData.setValue(resource.getData());
                } else if ((resource.isFailure() || resource.isEmpty()) && liveData.getValue() == null) {
                    liveData.setValue(Collections.emptyList());
                }
            }
        });
        return liveData;
    }

    public LiveData<Language> getLanguageByIso(String languageIso) {
        // Only the first call starts a fetch. The returned LiveData reads the database, so it
        // updates once the fetched rows are inserted.
        if (shouldRefresh) {
            shouldRefresh = false;
            GetLanguagesTask task = new GetLanguagesTask(apeAPIService);
            task.apeAPIService.getLanguages().enqueue(task);
            task.languageTask.addOnSuccessListener(languages -> {
                // An empty response is skipped, and a failed fetch has no listener here, so in
                // both cases the stored rows stay as they are.
                if (!languages.isEmpty()) {
                    executors.diskIO.execute(() -> {
                        List<LanguageEntity> entities = new ArrayList<>(languages.size());
                        for (LanguagesResponse response : languages) {
                            entities.add(new LanguageEntity(response.languageIso, response.languageName, response.cropIds));
                        }
                        languageDao.insertLanguages(entities);
                    });
                }
            });
        }

        // The identity mapping passes each value through unchanged and only exposes the DAO stream
        // as LiveData<Language>.
        return Transformations.map(languageDao.getLanguageByIso(languageIso), input -> input);
    }

    public class LanguageSource extends BackedDataSource<List<Language>, List<LanguagesResponse>> {

        public LanguageSource() {
            // The max age is passed to the base class, but shouldFetch below ignores both the
            // timestamp and the age.
            super(BackedDataSource.MAX_AGE_ENTITY);
        }

        @Override
        public void upsert(@Nullable List<LanguagesResponse> updates) {
            // A null update is dropped. Building the entities and inserting them run on the disk
            // IO executor, off the calling thread.
            if (updates != null) {
                executors.diskIO.execute(() -> {
                    List<LanguageEntity> entities = new ArrayList<>(updates.size());
                    for (LanguagesResponse response : updates) {
                        entities.add(new LanguageEntity(response.languageIso, response.languageName, response.cropIds));
                    }
                    languageDao.insertLanguages(entities);
                });
            }
        }

        @Override
        public boolean shouldFetch(long lastUpdated, long maxAgeMillis) {
            // The decision depends only on the shared flag, so the source fetches at most once and
            // only if getLanguageByIso has not fetched already.
            if (shouldRefresh) {
                shouldRefresh = false;
                return true;
            }
            return false;
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<List<LanguagesResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<LanguagesResponse>>> liveData = new MutableLiveData<>();

            GetLanguagesTask task = new GetLanguagesTask(apeAPIService);
            task.apeAPIService.getLanguages().enqueue(task);
            Task<List<LanguagesResponse>> languageTask = task.languageTask;
            // Task listeners added without an executor run on the main thread, which setValue
            // requires. An empty list maps to an empty resource, and any other list maps to
            // success.
            languageTask.addOnSuccessListener(response -> {
                if (response.isEmpty()) {
                    liveData.setValue(NetworkBoundResource.empty());
                } else {
                    liveData.setValue(NetworkBoundResource.success(response));
                }
            });
            languageTask.addOnFailureListener(e -> liveData.setValue(NetworkBoundResource.error(e)));
            return liveData;
        }

        @NonNull
        @Override
        public LiveData<LocalResource<List<Language>>> loadFromLocal() {
            // A null or empty table yields an empty LocalResource; otherwise the mapped list is
            // wrapped with a last-updated time of 0, which shouldFetch never reads.
            LiveData<List<Language>> languageLiveData = LanguageEntity.ENTITY_DISTINCT_CALLBACK.distinctList(languageDao.getLanguages());
            return Transformations.map(languageLiveData, languages -> {
                if (languages == null || languages.isEmpty()) {
                    return LocalResource.empty();
                } else {
                    List<Language> map = FcmExecutors.map(languages);
                    return new LocalResource<>(map, 0L);
                }
            });
        }
    }
}
