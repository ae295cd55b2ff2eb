/*
 * Creates a crop guide in the background. run packs the user's choices into WorkManager input
 * data, stores an empty placeholder cycle under the work request's id, and enqueues the request to
 * run once the network is connected. doWork later reads the same data, fetches the cycle from the
 * API and saves it with its stages, events and nutrients under getId(), which is that same request
 * id. It then enqueues CropGuideEventWorker and reports a success event to analytics. getWorkInfo
 * lets observers follow every creation job through the shared tag.
 */
package com.lanrotro.plantix.crop_calendar.workers;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropCycleResponse;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.database.repositories.calendar.CropCalendarRepository;
import com.lanrotro.plantix.database.repositories.calendar.CropGuideEventWorker;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleEventEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleNutrientEntity;
import com.lanrotro.plantix.database.tables.calendar.CropCycleStageEntity;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class CropCycleCreateWorker extends Worker {

    /**
     * Both are taken from singletons in the constructor, so each worker instance shares the
     * app-wide API client and repository.
     */
    private ApeAPIService apeAPIService;
    private CropCalendarRepository repository;

    public CropCycleCreateWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        apeAPIService = APIClient.getInstance().getApeAPIService();
        repository = CropCalendarRepository.getInstance();
    }

    /**
     * Every field of the request except plotSizeHa is dereferenced or stored, so location,
     * sowingDate, farmingPractice and farmerExperience must be non-null. The returned id is the
     * key of the placeholder cycle and of the cycle doWork later saves.
     */
    public static String run(CropGuideCreateRequest request) {
        // These keys must match the ones doWork and saveCropCycleAndScheduleNotifications read
        // back. The sowing date travels as epoch milliseconds.
        Data data = new Data.Builder()
                .putString("crop_id", request.cropId)
                .putDouble("latitude", request.location.getLatitude())
                .putDouble("longitude", request.location.getLongitude())
                .putLong("timestamp", request.sowingDate.getTime())
                .putString("practice", request.farmingPractice.key)
                .putString("cultivation", request.cultivationType)
                .putString("experience", request.farmerExperience.key)
                .putDouble("plot_size", request.plotSizeHa)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CropCycleCreateWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag("crop_guide_creation")
                .build();

        // The placeholder is written before the request is enqueued, so the row exists before the
        // worker can run and save under the same id.
        CropCalendarRepository.getInstance().storeEmptyCropCycle(
                workRequest.getId().toString(),
                request.cropId, request.location,
                request.sowingDate,
                request.farmingPractice,
                request.cultivationType,
                request.farmerExperience,
                request.plotSizeHa);

        WorkManager.getInstance().enqueue(workRequest);
        return workRequest.getId().toString();
    }

    public static LiveData<List<WorkInfo>> getWorkInfo() {
        return WorkManager.getInstance().getWorkInfosByTagLiveData("crop_guide_creation");
    }

    @Override
    public Result doWork() {
        Data data = getInputData();
        String languageCode = UserRepository.getInstance().getUserLanguage();
        String cropId = data.getString("crop_id");
        String cultivationType = data.getString("cultivation");
        String farmingPractise = data.getString("practice");
        // A missing coordinate falls back to 0.
        double latitude = data.getDouble("latitude", 0);
        double longitude = data.getDouble("longitude", 0);
        Response<CropCycleResponse> response;
        CropCycleResponse body;

        try {
            String requestedPractise = farmingPractise;
            // The NONE practice is sent to the API as null instead of its key. The original key is
            // still what gets stored and tracked.
            if (FarmingPractice.NONE.key.equals(farmingPractise)) {
                requestedPractise = null;
            }
            response = apeAPIService.getCropCycle(languageCode,
                    latitude,
                    longitude,
                    cropId,
                    cultivationType,
                    requestedPractise)
                    .execute();
            body = response.body();
            // Both conditions are required, so a 200 response with an empty body falls through to
            // the generic failure branch.
            if (body != null && response.code() == 200) {
                saveCropCycleAndScheduleNotifications(data, body);
            } else if (response.code() == 204) {
                logCropCycleNotAvailable(cropId, latitude, longitude, cultivationType);
                return Worker.Result.failure();
            } else {
                Budgie.d("Fetching crop cycle failed with status code: " + response.code());
                return Worker.Result.failure();
            }
        } catch (IOException exception) {
            CatchedExceptionHandler.printAndReport(exception);
            // Returning retry lets WorkManager run the job again later under its backoff policy,
            // still bound by the network constraint.
            return Worker.Result.retry();
        }

        // Reached only after a successful save, so analytics never reports a guide that failed to
        // store.
        long sowingDate = data.getLong("timestamp", 0);
        double plotSizeHa = data.getDouble("plot_size", 0);
        Bundle bundle = new Bundle();
        bundle.putString("crop_id", cropId);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("cultivation_type", cultivationType);
        bundle.putString("farming_practice", farmingPractise);
        bundle.putDouble("plot_size_ha", plotSizeHa);
        // The sowing date is added to the analytics bundle only when the repository allows it.
        if (repository.shouldTrackSowingDate()) {
            bundle.putLong("sowing_date", sowingDate);
        }
        UnifiedAnalytics.onGuideCreateSuccess(bundle);

        return Worker.Result.success();
    }

    private void saveCropCycleAndScheduleNotifications(Data data, CropCycleResponse cropCycleResponse) {
        // getId() is the same UUID that run returned and used for the placeholder, so this save
        // lands on that cycle id.
        String cropCycleId = getId().toString();
        Date sowingDate = new Date(data.getLong("timestamp", 0));
        // The provider string only labels the Location object. Only its latitude and longitude are
        // filled in.
        Location location = new Location("dummy_db_location");
        location.setLatitude(data.getDouble("latitude", 0));
        location.setLongitude(data.getDouble("longitude", 0));

        CropCycleEntity cropCycle = mapCycleApiModelToDb(cropCycleId, cropCycleResponse,
                sowingDate,
                location,
                data.getString("practice"),
                data.getString("experience"),
                data.getDouble("plot_size", 0));
        // Stages, events and nutrients are mapped under the same cycle id and handed to
        // saveCropCycle together with the cycle row.
        List<CropCycleStageEntity> stages = repository.mapStagesApiModelToDb(cropCycleId, cropCycleResponse);
        List<CropCycleEventEntity> events = repository.mapEventsApiModelToDb(cropCycleId, cropCycleResponse);
        List<CropCycleNutrientEntity> nutrients = repository.mapNutrientsApiModelToDb(cropCycleId, cropCycleResponse);
        repository.saveCropCycle(cropCycle, stages, events, nutrients);
        // Enqueued only after the save, so the event worker sees the newly stored events.
        CropGuideEventWorker.enqueue();
    }

    private CropCycleEntity mapCycleApiModelToDb(String cropCycleId, CropCycleResponse cropCycleResponse,
                                                 Date sowingDate, Location location,
                                                 String farmingPractise, String farmerExperience, double plotSizeHa) {
        // Combines the server's fields with the locally chosen sowing date, location, practice,
        // experience and plot size.
        return new CropCycleEntity(cropCycleId, cropCycleResponse.id,
                cropCycleResponse.identifier,
                cropCycleResponse.isCompleted,
                cropCycleResponse.hostId,
                cropCycleResponse.cultivation,
                cropCycleResponse.transplantedOffset,
                sowingDate, location, farmingPractise, 0, farmerExperience, plotSizeHa, false);
    }

    private void logCropCycleNotAvailable(String cropId, double latitude, double longitude, String cultivationType) {
        // Wrapped in an exception so the report carries the crop and request details through the
        // crash reporter.
        CatchedExceptionHandler.printAndReport(
                new IllegalArgumentException("Fetching crop cycle failed with status code 204. Crop Id: " + cropId + " , Latitude: " + latitude + ", Longitude: " + longitude + ", Cultivation Type: " + cultivationType)
        );
    }

    /**
     * Holds the values for run. Its private fields are read directly by the enclosing class.
     */
    public static class CropGuideCreateRequest {
        private String cropId;
        private Location location;
        private Date sowingDate;
        private FarmingPractice farmingPractice;
        private String cultivationType;
        private FarmerExperience farmerExperience;
        private double plotSizeHa;

        public CropGuideCreateRequest(String cropId, Location location,
                                      Date sowingDate,
                                      FarmingPractice farmingPractice,
                                      String cultivationType,
                                      FarmerExperience farmerExperience,
                                      double plotSizeHa) {
            this.cropId = cropId;
            this.location = location;
            this.sowingDate = sowingDate;
            this.farmingPractice = farmingPractice;
            this.cultivationType = cultivationType;
            this.farmerExperience = farmerExperience;
            this.plotSizeHa = plotSizeHa;
        }
    }
}
