/*
 * Uploads a diagnosis image's metadata request and retries when it does not get a 200. call picks
 * the endpoint by build flavor and enqueues a fresh Retrofit call with this object as the
 * callback. Both callbacks share retryCount: a non-200 reply or a failure re-runs call until three
 * retries are used, then uploadSource gets a TaskException.
 */
package com.lanrotro.plantix.tasks.upload;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.UploadAPIService;
import com.lanrotro.plantix.api.models.diagnosis.DiagnosisImageMetaUpdateRequest;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.util.BuildFlavor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadMetaTask implements Callback<Void> {

    public final UploadAPIService uploadAPIService;
    public final DiagnosisImageMetaUpdateRequest uploadRequest;
    public TaskCompletionSource<Void> uploadSource = new TaskCompletionSource<>();
    public Task<Void> task;

    /**
     * This counts the retries already made and is shared by both callbacks. Because it is never
     * reset, one instance allows at most four requests in total.
     */
    public int retryCount = 0;

    public UploadMetaTask(UploadAPIService uploadAPIService, DiagnosisImageMetaUpdateRequest uploadRequest) {
        this.uploadAPIService = uploadAPIService;
        this.uploadRequest = uploadRequest;
    }

    /**
     * Each attempt builds a new Call from the service, because a Retrofit Call that has already
     * run cannot be enqueued again.
     */
    public final void call() {
        Call<Void> call;
        if(BuildFlavor.ALPHA.isCurrent()) {
            call = uploadAPIService.uploadJsonDev(uploadRequest);
        } else {
            call = uploadAPIService.uploadJson(uploadRequest);
        }
        call.enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
        if (response.raw().code() == 200) {
            // Void bodies carry no data, so success completes the source with null.
            uploadSource.setResult(null);
        } else {
            // For example, if every attempt returns 500, retryCount goes 0, 1, 2, 3 over four
            // requests. On the fourth reply the check fails and the exception is set with that
            // reply's code.
            if(retryCount < 3) {
                retryCount++;
                call();
            } else {
                uploadSource.setException(new TaskException("Uploading json meta description failed with status code: " + response.raw().code()));
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
        // Transport failures and bad status codes draw on the same three retries. For example, one
        // failure followed by three 500 replies also ends in an exception.
        if(retryCount < 3) {
            retryCount++;
            call();
        } else {
            uploadSource.setException(new TaskException("Uploading json meta description failed", throwable));
        }
    }
}
