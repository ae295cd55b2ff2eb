/*
 * Supplies the app's languages and single-language lookups, all read as LiveData from a Room DAO
 * and refreshed from the backend through GetLanguagesTask. Backend responses are filtered against
 * SupportedLanguages by LanguageResponseMapper and written on the disk IO executor, and the
 * DAO-backed LiveData then re-emits the stored rows. The shouldRefresh flag is shared by
 * getLanguageByIso and LanguageSource.shouldFetch, so whichever runs first starts the single
 * network refresh. getLocalLanguages seeds an empty table from the bundled lang.json instead of
 * the network.
 */
package com.lanrotro.plantix.data.repositories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.core.SupportedLanguages;
import com.lanrotro.plantix.data.AssetsLoader;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.data.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.data.repositories.mapper.LanguageResponseMapper;
import com.lanrotro.plantix.data.tasks.GetLanguagesTask;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.languages.Language;
import com.lanrotro.plantix.domain.languages.LanguageRepository;
import com.lanrotro.plantix.domain.settings.AppSettings;
import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LanguageRepositoryImpl implements LanguageRepository {

    public final @NonNull AppExecutors executors;
    public final @NonNull ApeAPIService apeAPIService;
    public final @NonNull LanguageDao languageDao;
    public final @NonNull Application application;

    public final @NonNull AppSettings appSettings;
    /**
     * Starts true and is cleared by the first getLanguageByIso or shouldFetch call, so only one
     * refresh runs per repository unless the field, which is public, is set back to true.
     */
    public boolean shouldRefresh = true;

    public LanguageRepositoryImpl(
            @NonNull Application application,
            @NonNull AppExecutors executors,
            @NonNull ApeAPIService apeAPIService,
            @NonNull LanguageDao languageDao,
            @NonNull AppSettings appSettings
    ) {
        this.application = application;
        this.apeAPIService = apeAPIService;
        this.executors = executors;
        this.languageDao = languageDao;
        this.appSettings = appSettings;
    }

    @Override
    public LiveData<List<Language>> getLanguages() {
        // Each call builds its own mediator and LanguageSource, but the shared shouldRefresh flag
        // means only the first source ever fetches from the network.
        MediatorLiveData<List<Language>> languages = new MediatorLiveData<>();
        LanguageSource languageSource = new LanguageSource();
        languages.addSource(languageSource, resource -> {
            if (resource != null) {
                // On success the stored list replaces the value. On failure or empty, an empty
                // list is set only if nothing has been emitted yet, so a list of 5 already shown
                // stays at 5 after a failed fetch.
                if (resource.isSuccess()) {
                    languages.setValue(resource.getData());
                } else if (resource.isFailure() || resource.isEmpty()) {
                    if (languages.getValue() == null) {
                        languages.setValue(Collections.emptyList());
                    }
                }
            }
        });
        return languages;
    }

    @Override
    public LiveData<List<Language>> getLocalLanguages() {
        MutableLiveData<List<Language>> languages = new MutableLiveData<>();
        // The synchronous DAO query must run off the main thread, which is why results go out
        // through postValue.
        executors.diskIO().execute(() -> {
            List<LanguageEntity> languagesSync = languageDao.getLanguagesSync();
            if (!languagesSync.isEmpty()) {
                languages.postValue(new ArrayList<>(languagesSync));
            } else {
                // The table is empty, so it is seeded from lang.json, keeping only supported
                // codes. The rows are inserted so later calls take the first branch.
                List<String> supportedLanguages = SupportedLanguages.getLanguages();
                ParameterizedType type = Types.newParameterizedType(List.class, LanguagesResponse.class);
                List<LanguagesResponse> languagesList = AssetsLoader.loadJsonMoshi(application, "lang.json", type);
                if (languagesList != null) {
                    List<LanguageEntity> languageEntities = LanguageResponseMapper.map(languagesList, supportedLanguages);
                    languageDao.insertLanguages(languageEntities);
                    languages.postValue(new ArrayList<>(languageEntities));
                } else {
                    // Emits an empty list rather than null, so observers can always iterate the
                    // value.
                    Timber.e(new IllegalStateException("Could not prepopulate languages to database."));
                    languages.postValue(Collections.emptyList());
                }
            }
        });


        return languages;
    }

    @Override
    public LiveData<Language> getLanguageByIso(final @NonNull String languageCode) {
        // The flag is copied before being cleared, so the log inside the mapping shows whether
        // this particular call started the refresh.
        boolean shouldRefresh = this.shouldRefresh;
        if (shouldRefresh) {
            this.shouldRefresh = false;
            // The refresh is asynchronous, so the row it inserts reaches the caller later through
            // the DAO LiveData returned below.
            updateLanguages();
        }
        // Emits null while no stored row matches languageCode.
        return Transformations.map(languageDao.getLanguageByIso(languageCode), languageEntity -> {
            boolean isNull = languageEntity == null;
            Timber.w("LanguageRepo.getLanguageByIso(" + languageCode + "). isNull=" + isNull
                    + ". isRefreshing= " + shouldRefresh
                    + ". termsAccepted= " + appSettings.isTermsAccepted()
                    + ". boardingDone= " + appSettings.isBoardingDone()
                    + ".");
            return languageEntity;
        });
    }


    /**
     * This converts the given Language object to a Locale object.
     *
     * @param language The language that you want to convert to a Locale object.
     * @return Returns a locale object.
     */
    @Override
    public Locale asLocale(final @NonNull Language language) {
        //Simply use the ISO as Locale
        return new Locale(language.getLanguageIso());
    }

    /**
     * This method is responsible for synchronizing the locally stored languages with the backend languages
     * and checking, if the language codes are available within the application (otherwise this language will be ignored.)
     */
    public final void updateLanguages() {
        GetLanguagesTask languagesTask = new GetLanguagesTask(apeAPIService);
        Task<List<LanguagesResponse>> task = languagesTask.get();
        // Only success is handled. A failed request is dropped silently, and an empty response
        // writes nothing, so the stored rows stay as they are.
        task.addOnSuccessListener(languagesResponses -> {
            if (!languagesResponses.isEmpty()) {
                executors.diskIO().execute(() -> {
                    List<LanguageEntity> languageEntities = LanguageResponseMapper.map(languagesResponses, SupportedLanguages.getLanguages());
                    languageDao.insertLanguages(languageEntities);
                });
            }
        });
    }

    /**
     * Plugs into BackedDataSource: loadFromLocal exposes the stored rows, shouldFetch decides
     * whether to call the backend, fetch performs the call, and onResult persists what it returns.
     */
    public class LanguageSource extends BackedDataSource<List<Language>, List<LanguagesResponse>> {

        /**
         * The constructor is private, so only the repository creates instances; the inner class
         * also needs the enclosing repository for its DAO, executors and flag.
         */
        private LanguageSource() {}

        @NonNull
        @Override
        public LiveData<LocalResource<List<Language>>> loadFromLocal() {
            return Transformations.map(
                    LanguageEntity.ENTITY_DISTINCT_CALLBACK.distinctList(languageDao.getLanguages()), languageEntities -> {
                        // A non-empty list is wrapped as success with 0L as the second argument,
                        // while null or an empty table reports empty.
                        if (languageEntities != null && !languageEntities.isEmpty()) {
                            return LocalResource.success(new ArrayList<>(languageEntities), 0L);
                        } else {
                            return LocalResource.empty();
                        }
                    }
            );
        }

        @Override
        public void onResult(@Nullable List<LanguagesResponse> data) {
            // Null results are skipped. Otherwise the mapped rows are inserted off the main
            // thread, and the DAO LiveData in loadFromLocal re-emits them.
            if(data != null) {
                executors.diskIO().execute(() -> {
                    List<LanguageEntity> languageEntities = LanguageResponseMapper.map(data, SupportedLanguages.getLanguages());
                    languageDao.insertLanguages(languageEntities);
                });
            }
        }

        @Override
        public boolean shouldFetch(long syncedAt, long fetchedAt) {
            // Ignores both timestamps and fetches only while the shared flag is still set,
            // clearing it so later checks return false.
            if(shouldRefresh) {
                shouldRefresh = false;
                return true;
            }
            return false;
        }

        @NonNull
        @Override
        public LiveData<NetworkBoundResource<List<LanguagesResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<LanguagesResponse>>> data = new MutableLiveData<>();
            Task<List<LanguagesResponse>> languagesTask = new GetLanguagesTask(apeAPIService).get();
            languagesTask.addOnSuccessListener(languagesResponses -> {
                // An empty backend list is reported as empty instead of success, so getLanguages
                // keeps its previous list or falls back to an empty one.
                if (languagesResponses.isEmpty()) {
                    data.setValue(NetworkBoundResource.empty());
                } else {
                    data.setValue(NetworkBoundResource.success(languagesResponses));
                }
            });
            // Non-200 responses and transport errors from GetLanguagesTask both arrive here and
            // are passed on as an error resource.
            languagesTask.addOnFailureListener(exception -> {
                data.setValue(NetworkBoundResource.error(exception));
            });
            return data;
        }
    }

}
