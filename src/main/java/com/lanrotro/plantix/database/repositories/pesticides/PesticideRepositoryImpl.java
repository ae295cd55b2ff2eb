/*
 * Serves pesticides from the local database and refreshes them from the API through two
 * BackedDataSource subclasses: one for a single treatment id, and one for a pathogen and crop
 * pair. Each subclass supplies loadFromLocal, which maps DAO LiveData to a LocalResource with its
 * sync time. fetch runs a request task and reports the outcome through a MutableLiveData. upsert
 * maps the response to entities on the disk executor and writes them. The inner classes share the
 * outer singleton's DAO, executors, API service and user repository, and getPesticides adds an
 * optional control-method filter on top of the list source.
 */
package com.lanrotro.plantix.database.repositories.pesticides;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.repositories.common.BackedDataSource;
import com.lanrotro.plantix.data.util.EntityDistinctUtil;
import com.lanrotro.plantix.database.api_converter.PesticideMapper;
import com.lanrotro.plantix.database.daos.PesticideDao;
import com.lanrotro.plantix.database.daos.PesticideDao_Impl;
import com.lanrotro.plantix.database.tables.pesticides.PesticideData;
import com.lanrotro.plantix.database.tables.pesticides.PesticideEntity;
import com.lanrotro.plantix.domain.Pesticide;
import com.lanrotro.plantix.domain.PesticideRepository;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;
import com.lanrotro.plantix.tasks.pesticides.GetPesticidesTask;
import com.lanrotro.plantix.tasks.pesticides.GetSinglePesticideTask;
import com.lanrotro.plantix.util.BuildFlavor;
import com.lanrotro.plantix.util.CollectionUtil;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PesticideRepositoryImpl implements PesticideRepository {
    /**
     * Seven days (604,800,000 ms), handed to each BackedDataSource as its sync age.
     */
    public static final long PESTICIDE_SYNC_AGE = TimeUnit.DAYS.toMillis(7);
    public static final EntityDistinctUtil.Callback<PesticideEntity> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<PesticideEntity>() {
        // Used with distinct on the single-pesticide query: rows count as the same only when both
        // id and synced_at match, so a rewrite with a newer sync time is seen as new content.
        @Override
        public boolean areContentsTheSame(PesticideEntity oldEntity, PesticideEntity newEntity) {
            return oldEntity.id.equals(newEntity.id) && oldEntity.synced_at == newEntity.synced_at;
        }
    };
    public static volatile PesticideRepositoryImpl instance;
    /**
     * These fields are filled from app-wide singletons when the instance is built, so App and its
     * database must be ready before the first getInstance call.
     */
    public final UserRepository userRepo = UserRepositoryImpl.getInstance();
    public final ApeAPIService apeAPIService = APIClient.getInstance().apeAPIService;
    public final AppExecutors executors = App.get().getAppExecutors();
    public final PesticideDao dao = new PesticideDao_Impl(App.get().getPeatDatabase());

    public static PesticideRepository getInstance() {
        if (instance == null) {
            synchronized (PesticideRepositoryImpl.class) {
                if (instance == null) {
                    instance = new PesticideRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public LiveData<NetworkBoundResource<Pesticide>> getPesticide(String treatmentId) {
        // A fresh data source is created on each call; nothing is shared here between callers.
        return new PesticideBackedDataSource(treatmentId);
    }

    @Override
    public LiveData<NetworkBoundResource<List<Pesticide>>> getPesticides(int pathogenId, @NonNull String cropKey, @Nullable String treatmentControlMethod) {
        LiveData<NetworkBoundResource<List<Pesticide>>> pesticides = new PesticidesBackedDataSource(pathogenId, cropKey);
        // Only successful resources are filtered, and only when a control method is given; other
        // resources, and any resource when the method is null, pass through unchanged.
        return Transformations.map(pesticides, resource -> {
            if (resource != null && resource.isSuccess() && treatmentControlMethod != null) {
                List<Pesticide> filteredPesticides = new ArrayList<>();
                List<Pesticide> allPesticides = resource.getData();
                for (Pesticide pesticide : allPesticides) {
                    if (treatmentControlMethod.equals(pesticide.getControlMethod())) {
                        filteredPesticides.add(pesticide);
                    }
                }
                // An empty filter result becomes an empty resource, not a success with an empty
                // list. For example, pesticides with methods chemical and biological, filtered by
                // cultural, give empty.
                if (!filteredPesticides.isEmpty()) {
                    return NetworkBoundResource.success(filteredPesticides);
                } else {
                    return NetworkBoundResource.empty();
                }
            }
            return resource;
        });
    }

    /**
     * A non-static inner class, so it can use the outer repository's dao, executors and API
     * service.
     */
    public class PesticideBackedDataSource extends BackedDataSource<Pesticide, PesticidesResponse> {

        public final String treatmentId;

        public PesticideBackedDataSource(String treatmentId) {
            super(PESTICIDE_SYNC_AGE);
            this.treatmentId = treatmentId;
        }

        @Override
        public LiveData<LocalResource<Pesticide>> loadFromLocal() {
            LiveData<PesticideEntity> pesticide = DISTINCT_CALLBACK.distinct(dao.getPesticide(treatmentId));
            LiveData<PesticideEntity> mapped = Transformations.map(pesticide, data -> data);
            return Transformations.map(mapped, pesticideData -> {
                // A missing row for the id maps to an empty local resource; otherwise its
                // synced_at is passed on as the sync time.
                if (pesticideData != null) {
                    return LocalResource.success(pesticideData, pesticideData.synced_at);
                } else {
                    return LocalResource.empty();
                }
            });
        }

        @Override
        public LiveData<NetworkBoundResource<PesticidesResponse>> fetch() {
            MutableLiveData<NetworkBoundResource<PesticidesResponse>> pesticide = new MutableLiveData<>();
            // userRepo must be a UserRepositoryImpl for both casts to succeed.
            final String crop = ((UserRepositoryImpl) userRepo).getUserLanguage();
            final String country = ((UserRepositoryImpl) userRepo).getUserCountry();
            // The admin area comes from a location at most seven days old.
            final String state = LocationProvider.getLastKnownAdminArea(7L, TimeUnit.DAYS, false);
            new GetSinglePesticideTask(apeAPIService, new CaughtExceptionHandlerImpl(), treatmentId, crop, country, state)
                    .start()
                    .addOnSuccessListener(pesticidesResponse -> {
                        if (pesticidesResponse != null) {
                            pesticide.setValue(NetworkBoundResource.success(pesticidesResponse));
                        } else {
                            pesticide.setValue(NetworkBoundResource.empty());
                        }
                    })
                    .addOnFailureListener(e -> pesticide.setValue(NetworkBoundResource.error(e)));
            return pesticide;
        }

        @Override
        public void upsert(PesticidesResponse pesticideResponse) {
            // A null response is ignored: nothing is written and no error is posted.
            if (pesticideResponse != null) {
                // Mapping and the insert run on the disk executor. The single-pesticide case only
                // needs pesticide entities, not relations, to be non-empty before writing.
                executors.diskIO().execute(() -> {
                    PesticideMapper pesticideMapper = new PesticideMapper(pesticideResponse);
                    // The current time is passed as the sync stamp, which loadFromLocal later
                    // reports through synced_at.
                    PesticideMapper.EntityMappingResult mappingResult = pesticideMapper.map(System.currentTimeMillis());
                    if (!mappingResult.pesticideEntities.isEmpty()) {
                        dao.insert(mappingResult.getRelationsEntities(), mappingResult.pesticideEntities);
                    } else {
                        // This runs off the main thread, so the error goes out through postValue.
                        postValue(NetworkBoundResource.error(new IllegalArgumentException("Pesticide response for single pesticide can not be mapped.")));
                    }
                });
            }
        }
    }

    public class PesticidesBackedDataSource extends BackedDataSource<List<Pesticide>, List<PesticidesResponse>> {

        public final int pathogenId;
        public final String cropKey;

        public PesticidesBackedDataSource(int pathogenId, String cropKey) {
            super(PESTICIDE_SYNC_AGE);
            this.pathogenId = pathogenId;
            this.cropKey = cropKey;
        }

        @Override
        public LiveData<BackedDataSource.LocalResource<List<Pesticide>>> loadFromLocal() {
            LiveData<List<PesticideData>> pesticides = PesticideData.DISTINCT_CALLBACK.distinctList(dao.getPesticidesBy(pathogenId, cropKey));
            return Transformations.map(pesticides, pesticideData -> {
                // An empty list counts as no local data, the same as null.
                if (pesticideData != null && !pesticideData.isEmpty()) {
                    List<Pesticide> map = CollectionUtil.map(pesticideData);
                    // The first row's syncedAt stands for the whole list; upsert passes a single
                    // timestamp to the mapper for each write.
                    long lastSync = pesticideData.get(0).entity.syncedAt;
                    return LocalResource.success(map, lastSync);
                } else {
                    return LocalResource.empty();
                }
            });
        }

        @Override
        public LiveData<NetworkBoundResource<List<PesticidesResponse>>> fetch() {
            MutableLiveData<NetworkBoundResource<List<PesticidesResponse>>> pesticides = new MutableLiveData<>();
            final String crop = ((UserRepositoryImpl) userRepo).getUserLanguage();
            // The alpha build flavor always queries a fixed country and state; other flavors use
            // the user's country and last known admin area.
            String country = BuildFlavor.ALPHA.isCurrent() ? "IN" : ((UserRepositoryImpl) userRepo).getUserCountry();
            String state = BuildFlavor.ALPHA.isCurrent() ? "Maharashtra" : LocationProvider.getLastKnownAdminArea(7L, TimeUnit.DAYS, false);
            new GetPesticidesTask(apeAPIService, new CaughtExceptionHandlerImpl())
                    .start(crop, country, state, cropKey, pathogenId)
                    .addOnSuccessListener(pesticidesResponses -> {
                        // An empty response list becomes an empty resource instead of a success.
                        if (pesticidesResponses.isEmpty()) {
                            pesticides.setValue(NetworkBoundResource.empty());
                        } else {
                            pesticides.setValue(NetworkBoundResource.success(pesticidesResponses));
                        }
                    })
                    .addOnFailureListener(e -> pesticides.setValue(NetworkBoundResource.error(e)));
            return pesticides;
        }

        @Override
        public void upsert(List<PesticidesResponse> pesticideResponses) {
            if (pesticideResponses != null) {
                executors.diskIO().execute(() -> {
                    PesticideMapper pesticideMapper = new PesticideMapper(pesticideResponses);
                    PesticideMapper.EntityMappingResult mappingResult = pesticideMapper.map(System.currentTimeMillis());
                    // Unlike the single-pesticide source, both relation and pesticide entities
                    // must be non-empty before anything is written. Otherwise an error is posted
                    // through postValue, because this runs on the disk executor.
                    if (!mappingResult.getRelationsEntities().isEmpty() && !mappingResult.pesticideEntities.isEmpty()) {
                        dao.insert(mappingResult.getRelationsEntities(), mappingResult.pesticideEntities);
                    } else {
                        postValue(NetworkBoundResource.error(new IllegalArgumentException("Pesticide response can not be mapped.")));
                    }
                });
            }
        }
    }
}
