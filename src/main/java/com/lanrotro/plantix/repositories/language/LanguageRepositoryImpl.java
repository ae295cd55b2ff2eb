/*
 * Serves the app's language list and single languages from the local Room table, refreshing that
 * table from the network at most once per repository instance. getLanguageByIso and
 * LanguageSource.shouldFetch share the shouldRefresh flag, so whichever runs first performs the
 * single refresh and the other reads stored rows only. getLanguages wraps a LanguageSource, whose
 * fetch, upsert and loadFromLocal steps are driven by BackedDataSource, and reduces its results to
 * a plain list. Network responses become LanguageEntity rows on the disk IO executor, and readers
 * see them through the DAO's LiveData.
 */
package com.lanrotro.plantix.repositories.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;
import com.lanrotro.plantix.data.database.room.entities.LanguageEntity;
import com.lanrotro.plantix.domain.Language;
import com.lanrotro.plantix.domain.LanguageRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.language.GetLanguagesTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageRepositoryImpl implements LanguageRepository {
    public static volatile LanguageRepositoryImpl instance;
    @NonNull
    public ApeAPIService apeAPIService;
    public AppExecutors executors;
    public LanguageDao languageDao;
    // Only the first request after creation refreshes the languages from the network.
    public boolean shouldRefresh = true;

    /**
     * Pulls its dependencies from the APIClient and App singletons, so both must be set up before
     * the first getInstance call.
     */
    public LanguageRepositoryImpl() {
        this.apeAPIService = APIClient.getInstance().apeAPIService;
        this.executors = App.get().getAppExecutors();
        this.languageDao = App.get().getPeatDatabase().languageDao();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two racing threads from each creating one.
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

    /**
     * Casts to LanguageEntity, so any other Language implementation throws ClassCastException. The
     * iso code "tu" becomes a Locale for "ar", and every other code is passed to Locale as is.
     */
    public Locale asLocale(Language language) {
        LanguageEntity languageEntity = (LanguageEntity) language;
        if ("tu".equals(languageEntity.languageIso)) {
            return new Locale("ar");
        } else {
            return new Locale(languageEntity.languageIso);
        }
    }

    /**
     * Returns the DAO's LiveData for the iso code, so the result updates once the refresh started
     * here writes new rows. This call fetches only while shouldRefresh is still set, and it clears
     * the flag. An empty response writes nothing.
     */
    @Nullable
    public LiveData<Language> getLanguageByIso(final String iso) {
        if (shouldRefresh) {
            shouldRefresh = false;
            final GetLanguagesTask getLanguagesTask = new GetLanguagesTask(apeAPIService);
            // GetLanguagesTask is the callback given to enqueue, and the parsed response arrives
            // through its languageTask.
            getLanguagesTask.apeAPIService.getLanguages().enqueue(getLanguagesTask);
            getLanguagesTask.languageTask.addOnSuccessListener(new OnSuccessListener<List<LanguagesResponse>>() {
                @Override
                public void onSuccess(final List<LanguagesResponse> languagesResponses) {
                    if (!languagesResponses.isEmpty()) {
                        // Room forbids database writes on the main thread, so the conversion and
                        // insert run on the disk IO executor.
                        executors.diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                List<LanguageEntity> languageEntities = new ArrayList<>(languagesResponses.size());
                                for (LanguagesResponse response : languagesResponses) {
                                    languageEntities.add(new LanguageEntity(response.languageIso, response.languageName, response.cropIds));
                                }
                                languageDao.insertLanguages(languageEntities);
                            }
                        });
                    }
                }
            });
        }

        LiveData<LanguageEntity> languageEntityLiveData = languageDao.getLanguageByIso(iso);
        // The identity map only widens LiveData<LanguageEntity> to LiveData<Language>, since
        // LiveData is not covariant.
        return Transformations.map(languageEntityLiveData, languageEntity -> languageEntity);
    }

    /**
     * Reduces the source's resources to a list. Success replaces the value, while failure or empty
     * sets an empty list only when nothing was emitted yet, so a list already shown survives a
     * failed refresh. A null resource is ignored.
     */
    @Nullable
    public LiveData<List<Language>> getLanguages() {
        MediatorLiveData<List<Language>> languages = new MediatorLiveData<>();
        LanguageSource languageSource = new LanguageSource();

        languages.addSource(languageSource, new Observer<NetworkBoundResource<List<Language>>>() {
            @Override
            public void onChanged(@Nullable NetworkBoundResource<List<Language>> listNetworkBoundResource) {
                if (listNetworkBoundResource != null) {
                    if (listNetworkBoundResource.isSuccess()) {
                        languages.setValue(listNetworkBoundResource.getData());
                    } else if (listNetworkBoundResource.isFailure() || listNetworkBoundResource.isEmpty()) {
                        if (languages.getValue() == null) {
                            languages.setValue(Collections.<Language>emptyList());
                        }
                    }
                }
            }
        });

        return languages;
    }

    public class LanguageSource extends BackedDataSource<List<LanguagesResponse>, List<Language>> {

        public LanguageSource() {
            super(MAX_AGE_ENTITY);
        }

        /**
         * Ignores both age and count. It returns true only while the shared shouldRefresh flag is
         * set and clears it, so this and getLanguageByIso together fetch at most once per
         * instance.
         */
        @Override
        public boolean shouldFetch(final long lastUpdateAge, long dataCount) {
            if (shouldRefresh) {
                shouldRefresh = false;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Turns the task's outcome into one NetworkBoundResource value: an empty list becomes
         * empty, a non-empty list becomes success, and an exception becomes error. Task listeners
         * added without an executor run on the main thread, where setValue must be called.
         */
        @Nullable
        @Override
        public LiveData<NetworkBoundResource<List<LanguagesResponse>>> fetch() {
            final MutableLiveData<NetworkBoundResource<List<LanguagesResponse>>> fetchData = new MutableLiveData<>();

            final GetLanguagesTask getLanguagesTask = new GetLanguagesTask(apeAPIService);
            getLanguagesTask.apeAPIService.getLanguages().enqueue(getLanguagesTask);
            getLanguagesTask.languageTask.addOnSuccessListener(new OnSuccessListener<List<LanguagesResponse>>() {
                @Override
                public void onSuccess(List<LanguagesResponse> languagesResponses) {
                    if (languagesResponses.isEmpty()) {
                        fetchData.setValue(NetworkBoundResource.<List<LanguagesResponse>>empty());
                    } else {
                        fetchData.setValue(NetworkBoundResource.success(languagesResponses));
                    }
                }
            });
            getLanguagesTask.languageTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    fetchData.setValue(NetworkBoundResource.<List<LanguagesResponse>>error(e));
                }
            });
            return fetchData;
        }

        /**
         * Null input writes nothing. Otherwise each response becomes a LanguageEntity with the
         * same iso, name and crop ids, and the batch is inserted off the main thread.
         */
        @Override
        public void upsert(@Nullable final List<LanguagesResponse> languagesResponses) {
            if (languagesResponses != null) {
                executors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<LanguageEntity> languageEntities = new ArrayList<>(languagesResponses.size());
                        for (LanguagesResponse response : languagesResponses) {
                            languageEntities.add(new LanguageEntity(response.languageIso, response.languageName, response.cropIds));
                        }
                        languageDao.insertLanguages(languageEntities);
                    }
                });
            }
        }

        @Nullable
        @Override
        public LiveData<LocalResource<List<Language>>> loadFromLocal() {
            LiveData<List<LanguageEntity>> languages = LanguageEntity.ENTITY_DISTINCT_CALLBACK
                    .distinctList(languageDao.getLanguages());

            return Transformations.map(languages, new Function<List<LanguageEntity>, LocalResource<List<Language>>>() {
                @Override
                public LocalResource<List<Language>> apply(List<LanguageEntity> input) {
                    // The DAO list first passes through ENTITY_DISTINCT_CALLBACK.distinctList. A
                    // null or empty table yields LocalResource.empty(); otherwise the rows are
                    // converted by FcmExecutors.map and wrapped with 0L.
                    if (input == null || input.isEmpty()) {
                        return LocalResource.empty();
                    } else {
                        List<Language> languageList = FcmExecutors.map(input);
                        return new LocalResource<>(languageList, 0L);
                    }
                }
            });
        }

    }

}
