/*
 * Singleton repository serving the language list from the local database, refreshed from the API
 * through GetLanguagesTask. getLanguages goes through LanguageSource, which reads the DAO, fetches
 * remotely and then upserts the response. getLanguageByIso reads one row and may start a
 * background update itself. Both paths share the shouldRefresh flag, so only the first of them per
 * instance triggers a network refresh. Database writes run on the disk I/O executor.
 */
package com.lanrotro.plantix.database.repositories.language;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.database.daos.LanguageDao;
import com.lanrotro.plantix.database.daos.LanguageDao_Impl;
import com.lanrotro.plantix.database.tables.language.LanguageEntity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.data.tasks.GetLanguagesTask;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageRepository {

    private static volatile LanguageRepository instance;
    /**
     * Cleared by whichever of getLanguageByIso or LanguageSource.shouldFetch reads it first; after
     * that, neither fetches again for the life of the singleton.
     */
    private boolean shouldRefresh = true;
    private ApeAPIService apeAPIService;
    private AppExecutors executors;
    private LanguageDao languageDao;

    private LanguageRepository() {
        apeAPIService = APIClient.getInstance().getApeAPIService();
        executors = App.get().getAppExecutors();
        languageDao = new LanguageDao_Impl(App.get().getPeatDatabase());
    }

    /**
     * Double-checked locking over the volatile field, so the constructor runs at most once even
     * with concurrent callers.
     */
    public static LanguageRepository getInstance() {
        if (instance == null) {
            synchronized (LanguageRepository.class) {
                if (instance == null) {
                    instance = new LanguageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Successful loads replace the value. A failure or empty result sets an empty list only when
     * nothing was shown yet, so an earlier list survives a failed refresh and observers never wait
     * forever.
     */
    public LiveData<List<Language>> getLanguages() {
        MediatorLiveData<List<Language>> data = new MediatorLiveData<>();
        data.addSource(new LanguageSource(), (@Nullable NetworkBoundResource<List<Language>> resource) -> {
            if (resource != null) {
                if (resource.isSuccess()) {
                    data.setValue(resource.getData());
                } else if ((resource.isFailure() || resource.isEmpty()) && data.getValue() == null) {
                    data.setValue(Collections.emptyList());
                }
            }
        });
        return data;
    }

    @Deprecated
    public static Language getLanguageByIso(List<Language> languages, String iso) {
        for (Language language : languages) {
            if (language.getLanguageIso().equals(iso)) {
                return language;
            }
        }
        Budgie.w("Could not find language for user with iso: " + iso);
        return null;
    }

    public LiveData<Language> getLanguageByIso(String iso) {
        if (shouldRefresh) {
            shouldRefresh = false;
            updateLanguages();
        }
        // The identity map only retypes the DAO's LiveData of entities as LiveData of Language.
        return Transformations.map(languageDao.getLanguageByIso(iso), entity -> entity);
    }


    public static Locale asLocale(Language language) {
        // The code "tu" is special-cased to an Arabic locale; any other ISO code becomes a locale
        // as given.
        if ("tu".equals(language.getLanguageIso())) return new Locale("ar");
        return new Locale(language.getLanguageIso());
    }

    /**
     * Fire-and-forget refresh: failures are ignored, and an empty response does not touch stored
     * rows.
     */
    private void updateLanguages() {
        final Task<List<LanguagesResponse>> getLanguagesTask = new GetLanguagesTask(apeAPIService).get();
        getLanguagesTask.addOnSuccessListener(languagesResponses -> {
            if (!languagesResponses.isEmpty()) {
                executors.diskIO().execute(() -> languageDao.insertLanguages(new LanguageMapper(languagesResponses).map()));
            }
        });
    }

    private class LanguageSource extends BackedDataSource<List<Language>, List<LanguagesResponse>> {

        @Override
        protected LiveData<LocalResource<List<Language>>> loadFromLocal() {
            // Duplicate emissions are filtered before mapping; a null or empty table is reported
            // as empty rather than as a success with no items.
            return Transformations.map(LanguageEntity.ENTITY_DISTINCT_CALLBACK.distinctList(languageDao.getLanguages()), languages -> {
                if (languages == null || languages.isEmpty()) return LocalResource.empty();
                else return LocalResource.success(CollectionUtil.map(languages), 0L);
            });
        }

        @Nullable
        @Override
        protected LiveData<NetworkBoundResource<List<LanguagesResponse>>> fetch() {
            // Success and empty results are told apart so the mediator in getLanguages can fall
            // back to an empty list.
            MutableLiveData<NetworkBoundResource<List<LanguagesResponse>>> data = new MutableLiveData<>();
            Task<List<LanguagesResponse>> getLanguagesTask = new GetLanguagesTask(apeAPIService).get();
            getLanguagesTask.addOnSuccessListener(responses -> {
                if (responses.isEmpty()) {
                    data.setValue(NetworkBoundResource.empty());
                } else {
                    data.setValue(NetworkBoundResource.success(responses));
                }
            });
            getLanguagesTask.addOnFailureListener(e -> data.setValue(NetworkBoundResource.error(e)));
            return data;
        }

        @Override
        protected void upsert(List<LanguagesResponse> clientModels) {
            // Insertion runs on the disk executor, off the caller's thread.
            if (clientModels != null) {
                executors.diskIO().execute(() -> languageDao.insertLanguages(new LanguageMapper(clientModels).map()));
            }
        }

        @Override
        protected boolean shouldFetch(long localUpdate, long remoteUpdate) {
            // Timestamps are ignored: only the first call after the repository's creation fetches,
            // unless getLanguageByIso already consumed the flag.
            if (shouldRefresh) {
                shouldRefresh = false;
                return true;
            }
            return false;
        }
    }
}
