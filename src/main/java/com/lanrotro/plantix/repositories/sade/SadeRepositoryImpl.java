package com.lanrotro.plantix.repositories.sade;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.api.SadeAPIService;
import com.lanrotro.plantix.data.api.models.sade.CropPathogensPairing;
import com.lanrotro.plantix.data.api.models.sade.HerbicideOrderRequest;
import com.lanrotro.plantix.data.api.models.sade.RetailerResponse;
import com.lanrotro.plantix.data.api.models.sade.SadeConfigResponse;
import com.lanrotro.plantix.data.database.room.daos.SadeCropPathogensDao;
import com.lanrotro.plantix.data.database.room.daos.SadeDao;
import com.lanrotro.plantix.data.database.room.entities.SadeConfigEntity;
import com.lanrotro.plantix.data.database.room.entities.SadeCropPathogenEntity;
import com.lanrotro.plantix.data.database.room.entities.SadeOrderEntity;
import com.lanrotro.plantix.data.database.room.entities.SelectedRetailerData;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.Failure;
import com.lanrotro.plantix.domain.FailureType;
import com.lanrotro.plantix.domain.HideEntry;
import com.lanrotro.plantix.domain.Retailer;
import com.lanrotro.plantix.domain.RequestResult;
import com.lanrotro.plantix.domain.Retry;
import com.lanrotro.plantix.domain.SadeConfig;
import com.lanrotro.plantix.domain.SadeEntryStatus;
import com.lanrotro.plantix.domain.SadeOrderMode;
import com.lanrotro.plantix.domain.SadeRepository;
import com.lanrotro.plantix.domain.Success;
import com.lanrotro.plantix.domain.ShowPermissionScreenEntry;
import com.lanrotro.plantix.domain.ShowRetailerListEntry;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.location.LocationProvider;
import com.lanrotro.plantix.tasks.sade.GetSadeConfigTask;
import com.lanrotro.plantix.util.BuildFlavor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sade: pre-orders of treatments from retailers near the user. The config (is sade rolled out to
 * this user, and for which crop and pathogen pairs) is fetched for the user's location and kept in
 * the tables sade_config and sade_crop_pathogen; placed orders are kept in sade_order.
 */
public class SadeRepositoryImpl implements SadeRepository {

    /**
     * States of the stored config, as SadeRequestLocationActivity reads them.
     */
    public static final int SYNC_STATE_FAILED = -1;
    public static final int SYNC_STATE_SYNCING = 0;
    public static final int SYNC_STATE_SYNCED = 1;

    /**
     * The user's roll is a number from 0 to ROLL_RANGE - 1, drawn once; the user gets sade when it
     * is below the roll-out percentage.
     */
    public static final int ROLL_RANGE = 100;

    /**
     * A stored location up to this age is used when no config holds one.
     */
    public static final long MAX_LOCATION_AGE_DAYS = 14L;

    public static volatile SadeRepositoryImpl instance;

    public final AppExecutors executors;
    public final SadeCropPathogensDao sadeCropPathogensDao;
    public final SadeDao sadeDao;
    public final Preference<String> userPhoneNumberPref;
    public final Preference<Integer> userRollPref;
    public final Preference<Integer> rollOutPref;
    public final Preference<String> pendingOrderImageIdPref;
    public final SadeAPIService sadeAPIService;
    public final ConfirmPreOrderWorker.Scheduler scheduler;
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * True while a config request runs, so location fixes arriving meanwhile do not start another.
     */
    public final AtomicBoolean isConfigSyncing = new AtomicBoolean(false);

    public SadeRepositoryImpl(AppExecutors executors, SadeCropPathogensDao sadeCropPathogensDao,
                              SadeDao sadeDao, Preference<String> userPhoneNumberPref,
                              Preference<Integer> userRollPref, Preference<Integer> rollOutPref,
                              Preference<String> pendingOrderImageIdPref, SadeAPIService sadeAPIService,
                              ConfirmPreOrderWorker.Scheduler scheduler, CaughtExceptionHandler exceptionHandler) {
        this.executors = executors;
        this.sadeCropPathogensDao = sadeCropPathogensDao;
        this.sadeDao = sadeDao;
        this.userPhoneNumberPref = userPhoneNumberPref;
        this.userRollPref = userRollPref;
        this.rollOutPref = rollOutPref;
        this.pendingOrderImageIdPref = pendingOrderImageIdPref;
        this.sadeAPIService = sadeAPIService;
        this.scheduler = scheduler;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * The first call creates the instance; later calls return it and ignore their arguments.
     */
    public static SadeRepositoryImpl getInstanceOrCreate(AppExecutors appExecutors, SadeCropPathogensDao sadeCropPathogensDao,
                                                         SadeDao sadeDao, Preference<String> userPhoneNumberPref,
                                                         Preference<Integer> userRollPref, Preference<Integer> rollOutPref,
                                                         Preference<String> pendingOrderImageIdPref, SadeAPIService sadeAPIService,
                                                         ConfirmPreOrderWorker.Scheduler scheduler, CaughtExceptionHandler exceptionHandler) {
        if (instance == null) {
            synchronized (SadeRepositoryImpl.class) {
                if (instance == null) {
                    instance = new SadeRepositoryImpl(appExecutors, sadeCropPathogensDao, sadeDao, userPhoneNumberPref,
                            userRollPref, rollOutPref, pendingOrderImageIdPref, sadeAPIService, scheduler, exceptionHandler);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the phone's contacts (READ_CONTACTS must be granted), keeps the valid numbers, hashes
     * them and asks sade which of them belongs to a retailer. Emits loading, then the first matched
     * retailer (with the contact's name), empty when none matched or the match is unusable, or the
     * error.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public LiveData<NetworkBoundResource<Retailer>> matchRetailer(ContentResolver contentResolver) {
        final MutableLiveData<NetworkBoundResource<Retailer>> result = new MutableLiveData<>(NetworkBoundResource.loading());
        Task<Map<String, String>> contactsTask = Tasks.call(executors.diskIO(), () -> readPhoneContacts(contentResolver));
        Task numbersTask = contactsTask.continueWith(executors.diskIO(), (Continuation) new NumberValidationContinuation());
        Task hashesTask = numbersTask.continueWith(executors.diskIO(), (Continuation) this::hashPhoneNumbers);
        Task<RetailerResponse> matchTask = hashesTask.continueWithTask(executors.networkIO(),
                (Continuation) new MagicMatchAPITask(sadeAPIService, this, exceptionHandler));
        matchTask.addOnCompleteListener(executors.diskIO(), task -> {
            if (task.isSuccessful()) {
                RetailerResponse response = task.getResult();
                Retailer retailer = response == null ? null : new RetailerMapper(response).map();
                result.postValue(retailer == null ? NetworkBoundResource.empty() : NetworkBoundResource.success(retailer));
            } else {
                result.postValue(NetworkBoundResource.error(errorOf(task.getException(), "Magic match failed.")));
            }
        });
        return result;
    }

    /**
     * Retailers near the location of the sade config (or else the last known location) that can
     * treat the pathogen, in the server's order; retailers with unusable data are left out. Emits
     * loading, then the list, empty, or the error.
     */
    @Override
    public LiveData<NetworkBoundResource<List<Retailer>>> getNearbyRetailers(String language, Integer pathogenId) {
        final MutableLiveData<NetworkBoundResource<List<Retailer>>> result = new MutableLiveData<>(NetworkBoundResource.loading());
        if (pathogenId == null) {
            result.setValue(NetworkBoundResource.error(new IllegalArgumentException("No pathogen id to look up nearby retailers for.")));
            return result;
        }
        executors.diskIO().execute(() -> {
            Location location = getSadeLocationSync();
            if (location == null) {
                result.postValue(NetworkBoundResource.error(new IllegalStateException("No location known to look up nearby retailers.")));
                return;
            }
            new GetNearbyRetailersTask(sadeAPIService, location.getLatitude(), location.getLongitude(), language, pathogenId, exceptionHandler)
                    .get()
                    .addOnCompleteListener(executors.diskIO(), task -> {
                        if (task.isSuccessful()) {
                            List<Retailer> retailers = new ArrayList<>();
                            for (RetailerResponse response : task.getResult()) {
                                Retailer retailer = new RetailerMapper(response).map();
                                if (retailer != null) {
                                    retailers.add(retailer);
                                }
                            }
                            result.postValue(retailers.isEmpty() ? NetworkBoundResource.empty() : NetworkBoundResource.success(retailers));
                        } else {
                            result.postValue(NetworkBoundResource.error(errorOf(task.getException(), "Could not fetch nearby retailers.")));
                        }
                    });
        });
        return result;
    }

    /**
     * The stored config (null until one was fetched). While observed, every location the app
     * stores (LocationProvider) fetches the config for that location, unless the stored config is
     * already synced for it.
     */
    @Override
    public LiveData<SadeConfig> getSadeConfig() {
        final MediatorLiveData<SadeConfig> result = new MediatorLiveData<>();
        result.addSource(sadeDao.getConfig(), result::setValue);
        result.addSource(PeatPreferences.LOCATION_LAST_KNOWN.getLiveData(""), storedLocation -> {
            Location location = LocationProvider.getLastKnownLocation(MAX_LOCATION_AGE_DAYS, TimeUnit.DAYS);
            if (location != null) {
                syncSadeConfig(location);
            }
        });
        return result;
    }

    /**
     * Whether sade is rolled out to this user, from the stored roll and roll-out; reads no
     * database, so it may run on any thread.
     */
    @Override
    public boolean isSadeActiveSync() {
        int userRoll = userRollPref.get(-1);
        return userRoll >= 0 && userRoll < rollOutPref.get(0);
    }

    @Override
    public boolean isUserPhoneNumberAvailable() {
        return !userPhoneNumberPref.get("").isEmpty();
    }

    @Override
    public void storeUserPhoneNumber(String phoneNumber) {
        userPhoneNumberPref.set(phoneNumber);
    }

    /**
     * The image id of the diagnosis whose order is not confirmed yet; "" when there is none.
     */
    @Override
    public String getPendingOrderImageId() {
        return pendingOrderImageIdPref.get("");
    }

    @Override
    public void storePendingOrderImageId(String imageId) {
        pendingOrderImageIdPref.set(imageId);
    }

    /**
     * SHA-256 of the number as given, as 64 lowercase hex digits. The contacts are hashed after
     * sanitizing, and MagicMatchAPITask hashes the retailer number the server returns the same way.
     */
    @Override
    public String hashPhoneNumber(String phoneNumber) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(phoneNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-256.
            throw new IllegalStateException("SHA-256 is not available.", e);
        }
    }

    /**
     * Stores the order in the background; the retailer of the last stored order is offered again
     * for the next order (getSelectedRetailer).
     */
    @Override
    public void storeOrder(String retailerPhoneNumber, String retailerName, String retailerShopImageUrl, String cropKey, int pathogenId) {
        final SadeOrderEntity order = new SadeOrderEntity(
                retailerPhoneNumber,
                retailerName,
                retailerShopImageUrl == null ? "" : retailerShopImageUrl,
                cropKey,
                pathogenId);
        executors.diskIO().execute(() -> sadeDao.insertOrder(order));
    }

    /**
     * Schedules the confirmation of the order (ConfirmPreOrderWorker) with the user's stored phone
     * number and the config's location, and clears the pending order when it is this diagnosis.
     */
    @Override
    public void confirmPreOrder(Context context, String userId, String retailerPhoneNumber, int pathogenId, String cropKey,
                                String diagnosisImageId, String userLanguageCode, boolean contactViaWhatsApp) {
        final Application application = (Application) context.getApplicationContext();
        executors.diskIO().execute(() -> {
            Location location = getSadeLocationSync();
            double latitude = location != null ? location.getLatitude() : 0.0;
            double longitude = location != null ? location.getLongitude() : 0.0;
            scheduler.schedule(application, userId, cropKey, pathogenId, diagnosisImageId, userPhoneNumberPref.get(""),
                    retailerPhoneNumber, userLanguageCode, latitude, longitude, contactViaWhatsApp);
            if (diagnosisImageId != null && diagnosisImageId.equals(pendingOrderImageIdPref.get(""))) {
                pendingOrderImageIdPref.remove();
            }
        });
    }

    /**
     * Sends the herbicide order at once, on the calling (background) thread. Returns Retry when the
     * request could not be sent (network), so the worker tries again; Success when the server took
     * it, Failure (reported) when it refused it.
     */
    @Override
    @WorkerThread
    public RequestResult<Unit> confirmHerbicideOrderSyncCompat(String userId, String cropKey, String shopPhone, String langIso,
                                                               String weedTypeKey, String emergenceStageKey, boolean contactViaWhatsApp) {
        Location location = getSadeLocationSync();
        double latitude = location != null ? location.getLatitude() : 0.0;
        double longitude = location != null ? location.getLongitude() : 0.0;
        String orderMode = ConfirmPreOrderWorker.MAGIC_BIDDING_PHONE_NUMBER.equals(shopPhone)
                ? SadeOrderMode.BIDDING.getKey() : SadeOrderMode.MANUAL.getKey();
        // The request has no field for the emergence stage; the weed type goes out as the disease.
        HerbicideOrderRequest request = new HerbicideOrderRequest(
                userId,
                cropKey,
                weedTypeKey,
                userPhoneNumberPref.get(""),
                shopPhone,
                langIso,
                latitude,
                longitude,
                contactViaWhatsApp,
                orderMode);
        Call<Void> call = BuildFlavor.ALPHA.isCurrent()
                ? sadeAPIService.postConfirmHerbicideOrderDev(request)
                : sadeAPIService.postConfirmHerbicideOrder(request);
        try {
            Response<Void> response = call.execute();
            if (!response.isSuccessful()) {
                exceptionHandler.report(new IOException("Confirmation of sade herbicide order failed with status code: " + response.code()));
                return new Failure(FailureType.FATAL);
            }
            return new Success<>(Unit.INSTANCE);
        } catch (IOException e) {
            return Retry.INSTANCE;
        }
    }

    /**
     * The id of the last order stored for this crop and pathogen, null when there is none.
     */
    @Override
    public LiveData<Integer> getSadeOrderIdForReminder(Crop crop, int pathogenId) {
        if (crop == null) {
            return new MutableLiveData<>(null);
        }
        return sadeDao.getLastOrderId(crop.getKey(), pathogenId);
    }

    /**
     * Outside India the entry is hidden. Without the location permission (isFeatureEnabled false),
     * or while no config is synced, the entry leads to the location screen, which fetches the
     * config. With a synced config it opens the retailer list when sade is active for the user and
     * the config lists the crop and pathogen; otherwise it is hidden.
     */
    @Override
    public LiveData<SadeEntryStatus> getSadeEntryStatusForDiagnosis(boolean isFeatureEnabled, boolean isIndia, Crop crop, int pathogenId) {
        if (!isIndia || crop == null) {
            return new MutableLiveData<>(HideEntry.INSTANCE);
        }
        if (!isFeatureEnabled) {
            return new MutableLiveData<>(ShowPermissionScreenEntry.INSTANCE);
        }
        return Transformations.switchMap(sadeDao.getConfig(), config -> {
            if (config == null || config.getSyncState() != SYNC_STATE_SYNCED) {
                return new MutableLiveData<>(ShowPermissionScreenEntry.INSTANCE);
            }
            if (!config.isSadeActive()) {
                return new MutableLiveData<>(HideEntry.INSTANCE);
            }
            return Transformations.map(sadeCropPathogensDao.containsPair(crop.getKey(), pathogenId),
                    isPaired -> Boolean.TRUE.equals(isPaired) ? ShowRetailerListEntry.INSTANCE : HideEntry.INSTANCE);
        });
    }

    @Override
    public LiveData<SelectedRetailerData> getSelectedRetailer() {
        return sadeDao.getLastSelectedRetailer();
    }

    @Override
    public LiveData<SadeOrderEntity> getSadeOrder(int orderId) {
        return sadeDao.getOrder(orderId);
    }

    /**
     * Fetches the config for the location in the background, unless one is being fetched or the
     * stored one is synced for this location. The stored config goes to SYNC_STATE_SYNCING while
     * the request runs, then to SYNC_STATE_SYNCED or SYNC_STATE_FAILED.
     */
    public final void syncSadeConfig(final Location location) {
        executors.diskIO().execute(() -> {
            SadeConfigEntity stored = sadeDao.getConfigSync();
            if (stored != null && stored.getSyncState() == SYNC_STATE_SYNCED
                    && stored.getLatitude() == location.getLatitude() && stored.getLongitude() == location.getLongitude()) {
                return;
            }
            if (!isConfigSyncing.compareAndSet(false, true)) {
                return;
            }
            final boolean wasActive = stored != null && stored.isSadeActive();
            sadeDao.storeConfig(new SadeConfigEntity(wasActive, location.getLatitude(), location.getLongitude(), SYNC_STATE_SYNCING));
            // GetSadeConfigTask reports through a CaughtExceptionHandlerImpl only.
            CaughtExceptionHandler taskHandler = exceptionHandler instanceof CaughtExceptionHandlerImpl
                    ? exceptionHandler : new CaughtExceptionHandlerImpl();
            new GetSadeConfigTask(sadeAPIService, PeatPreferences.USER_LANG_ISO.get("en"), location, taskHandler)
                    .get()
                    .addOnCompleteListener(executors.diskIO(), task -> {
                        try {
                            if (task.isSuccessful()) {
                                storeSadeConfig(location, task.getResult());
                            } else {
                                sadeDao.storeConfig(new SadeConfigEntity(wasActive, location.getLatitude(), location.getLongitude(), SYNC_STATE_FAILED));
                            }
                        } catch (RuntimeException e) {
                            // An unusable config must not leave the stored one syncing for ever.
                            exceptionHandler.report(e);
                            sadeDao.storeConfig(new SadeConfigEntity(wasActive, location.getLatitude(), location.getLongitude(), SYNC_STATE_FAILED));
                        } finally {
                            isConfigSyncing.set(false);
                        }
                    });
        });
    }

    /**
     * Stores the roll-out (as a percentage; the server sends a fraction from 0 to 1), draws the
     * user's roll once, replaces the crop and pathogen pairs and marks the config synced.
     */
    @WorkerThread
    public final void storeSadeConfig(Location location, SadeConfigResponse response) {
        int rollOut = Math.max(0, Math.min(ROLL_RANGE, Math.round(response.getRollOut() * ROLL_RANGE)));
        rollOutPref.set(rollOut);
        int userRoll = userRollPref.get(-1);
        if (userRoll < 0 || userRoll >= ROLL_RANGE) {
            userRoll = new Random().nextInt(ROLL_RANGE);
            userRollPref.set(userRoll);
        }
        List<SadeCropPathogenEntity> pairs = new ArrayList<>();
        for (CropPathogensPairing pairing : response.getCropPathogensPairings()) {
            for (Integer pathogenId : pairing.getPathogenIds()) {
                pairs.add(new SadeCropPathogenEntity(pairing.getCropKey(), pathogenId));
            }
        }
        sadeCropPathogensDao.replaceAll(pairs);
        sadeDao.storeConfig(new SadeConfigEntity(userRoll < rollOut, location.getLatitude(), location.getLongitude(), SYNC_STATE_SYNCED));
    }

    /**
     * The location of the stored config, or else the last location the app stored (up to
     * MAX_LOCATION_AGE_DAYS old); null when neither is known.
     */
    @WorkerThread
    @Nullable
    public final Location getSadeLocationSync() {
        SadeConfigEntity config = sadeDao.getConfigSync();
        if (config != null && config.getSyncState() == SYNC_STATE_SYNCED) {
            Location location = new Location("sade_config");
            location.setLatitude(config.getLatitude());
            location.setLongitude(config.getLongitude());
            return location;
        }
        return LocationProvider.getLastKnownLocation(MAX_LOCATION_AGE_DAYS, TimeUnit.DAYS);
    }

    /**
     * Phone number to contact name of every phone number in the contacts.
     */
    @WorkerThread
    public static Map<String, String> readPhoneContacts(ContentResolver contentResolver) {
        final Map<String, String> contacts = new HashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try (Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (number != null) {
                        String name = cursor.getString(1);
                        contacts.put(number, name != null ? name : "");
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Continuation from phone number to name, to hash of the number to name.
     */
    @SuppressWarnings("unchecked")
    public final Object hashPhoneNumbers(Task task) {
        Map<String, String> numbers = (Map<String, String>) task.getResult();
        Map<String, String> hashes = new HashMap<>();
        for (Map.Entry<String, String> entry : numbers.entrySet()) {
            hashes.put(hashPhoneNumber(entry.getKey()), entry.getValue());
        }
        return hashes;
    }

    public static Throwable errorOf(@Nullable Exception exception, String message) {
        return exception != null ? exception : new IllegalStateException(message);
    }
}
