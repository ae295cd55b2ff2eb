/*
 * Uploads one stored gather image and its metadata to the upload API as a background job. run
 * queues a one-time job that carries the image entity id and waits until a network connection
 * exists. doWork then loads the entity, sends the file and a JSON description as multipart parts,
 * and marks the entity synced on success. A missing entity or file, or an empty or non-200
 * response, ends the job as failed, while an I/O error asks WorkManager to retry later.
 */
package com.lanrotro.plantix.gather.workers;

import android.content.Context;
import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.UploadAPIService;
import com.lanrotro.plantix.api.models.diagnosis.UploadResponse;
import com.lanrotro.plantix.api.models.gather.GatherImageUploadRequest;
import com.lanrotro.plantix.database.tables.gather.GatherImageEntity;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.gather.GatherRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class GatherImageUploadWorker extends Worker {
    private static final MediaType MEDIA_TYPE_IMAGE = MediaType.parse("image/*");
    private static final MediaType MEDIA_TYPE_JSON =
            MediaType.parse("application/json; charset=utf-8");
    /**
     * Both are fetched once per worker instance, in the constructor.
     */
    private GatherRepository repository;
    private UploadAPIService uploadAPIService;

    public GatherImageUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
        repository = GatherRepository.getInstance();
        uploadAPIService = APIClient.getInstance().getUploadAPIService();
    }

    public static void run(int imageEntityId) {
        // Input data for worker
        Data inputData = new Data.Builder()
                .putInt("arg_image_id", imageEntityId)
                .build();

        // Constraint for only running if connected to the internet
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // The tag lets all queued upload jobs be queried or cancelled as a group.
        OneTimeWorkRequest wr = new OneTimeWorkRequest.Builder(GatherImageUploadWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .addTag("gather_upload")
                .build();


        WorkManager.getInstance().enqueue(wr);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Data inputData = getInputData();
        // If no id was passed, the value is -1, and it goes to the lookup like any other id.
        int imageEntityId = inputData.getInt("arg_image_id", -1);

        // Get image entity by ID and prepare request entity
        GatherImageEntity imageEntity = repository.getByIdSync(imageEntityId);
        if (imageEntity == null) {
            return ListenableWorker.Result.failure();
        }

        // The stored uri is percent-encoded and is decoded into a file path; for example, %20
        // becomes a space.
        File imageFile = new File(Uri.decode(imageEntity.uri));
        if (!imageFile.exists()) {
            // The entity is deleted because its image no longer exists, and failure is final, so
            // the job is not run again.
            repository.delete(imageEntity);
            return ListenableWorker.Result.failure();
        }

        GatherImageUploadRequest request = repository.createUploadRequest(imageEntity);
        Map<String, RequestBody> imageRequestBody =
                prepareImageRequestBody(imageFile, request.serverFileName);
        Map<String, RequestBody> jsonRequestBody = prepareJsonRequestBody(request);

        UnifiedAnalytics.onAnalysisImageUploadStarted();

        try {
            Call<UploadResponse> call =
                    uploadAPIService.uploadImage(jsonRequestBody, imageRequestBody);

            Trace trace = FirebasePerformance.getInstance().newTrace("diagnosis_upload_duration");
            // A blocking call; this is allowed because doWork runs on a background thread.
            Response<UploadResponse> response = call.execute();

            UploadResponse responseBody = response.body();

            // Needs both a parsed body and exactly code 200; any other code, including other 2xx
            // codes, counts as a failure.
            if (responseBody != null && response.code() == 200) {
                trace.stop();
                UnifiedAnalytics.onAnalysisImageUploadSuccess();

                if (responseBody.feedForwardResponse > 2) {
                    repository.incrementValidImagesCounter();
                }

                // Persisting isSynced records that this entity has been uploaded.
                imageEntity.isSynced = true;
                repository.update(imageEntity);
                return ListenableWorker.Result.success();
            } else {
                UnifiedAnalytics.onAnalysisImageUploadFail();
                return ListenableWorker.Result.failure();
            }
        } catch (IOException e) {
            // Only IOException triggers a retry; other exceptions are not caught here.
            UnifiedAnalytics.onAnalysisImageUploadFail();
            Budgie.e(e);
            return ListenableWorker.Result.retry();
        }
    }


    private Map<String, RequestBody> prepareImageRequestBody(File file, String fileName) {
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody imageRequestBody = RequestBody.create(MEDIA_TYPE_IMAGE, file);
        // The key is written into the part's Content-Disposition as name="key", so the embedded
        // quotes turn it into name="picture"; filename="abc.jpg" for a fileName of abc.jpg.
        map.put("picture\"; filename=\"" + fileName, imageRequestBody);

        return map;
    }

    private Map<String, RequestBody> prepareJsonRequestBody(GatherImageUploadRequest request) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        RequestBody jsonRequestBody =
                RequestBody.create(MEDIA_TYPE_JSON, new Gson().toJson(request));
        // Uses the same quoting trick to send the JSON as a part named json with filename json.
        requestBodyMap.put("json\"; filename=\"json", jsonRequestBody);

        return requestBodyMap;
    }
}
