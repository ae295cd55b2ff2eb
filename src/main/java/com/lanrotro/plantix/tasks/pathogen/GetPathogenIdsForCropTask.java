/*
 * Fetches the host record for a crop key and exposes it as a Play services Task. get enqueues the
 * Retrofit call with this object as the callback and returns pathogenIdsTask, which onResponse or
 * onFailure later completes.
 */
package com.lanrotro.plantix.tasks.pathogen;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.HostResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPathogenIdsForCropTask implements Callback<HostResponse> {

    public ApeAPIService apeAPIService;
    public TaskCompletionSource<HostResponse> pathogenIdsSource = new TaskCompletionSource<>();
    /**
     * A TaskCompletionSource can be completed only once, so each instance should serve a single
     * get call.
     */
    public Task<HostResponse> pathogenIdsTask = pathogenIdsSource.getTask();
    public GetPathogenIdsForCropTask(ApeAPIService apeAPIService) {
        this.apeAPIService = apeAPIService;
    }

    /**
     * Requests the crop; the returned task completes with it in onResponse or onFailure.
     */
    public Task<HostResponse> get(String cropKey) {
        // enqueue runs the request asynchronously, so the task is returned before any result
        // exists.
        apeAPIService.getHost(cropKey).enqueue(this);
        return pathogenIdsTask;
    }

    @Override
    public void onResponse(@NonNull Call<HostResponse> call, @NonNull Response<HostResponse> response) {
        HostResponse hostResponse = response.body();
        // A 200 with a body but null pathogenIds still fails, and the message then reports status
        // code 200.
        if (hostResponse != null && response.raw().code() == 200 && hostResponse.pathogenIds != null) {
            pathogenIdsSource.setResult(hostResponse);
        } else {
            pathogenIdsSource.setException(new TaskException("Fetching pathogen ids for crop failed with status code " + response.raw().code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<HostResponse> call, @NonNull Throwable throwable) {
        // Network or parsing failures end up here instead of in onResponse.
        pathogenIdsSource.setException(new TaskException("Fetching pathogen ids for crop failed.", throwable));
    }
}
