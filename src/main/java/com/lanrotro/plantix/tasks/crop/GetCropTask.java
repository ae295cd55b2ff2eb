/*
 * Adapts a Retrofit callback for a crop request into a Play Services task: cropTask completes when
 * Retrofit calls onFailure or onResponse.
 */
package com.lanrotro.plantix.tasks.crop;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropTask implements Callback<CropResponse> {
    public TaskCompletionSource<CropResponse> cropSource;
    public Task<CropResponse> cropTask;
    public ApeAPIService apeAPIService;
    /**
     * Appended to both failure messages; empty unless a caller sets it before the call completes.
     */
    public String requestInfo = "";

    public GetCropTask(ApeAPIService apeAPIService) {
        cropSource = new TaskCompletionSource<>();
        cropTask = cropSource.getTask();
        this.apeAPIService = apeAPIService;
    }

    @Override
    public void onFailure(Call<CropResponse> call, Throwable t) {
        cropSource.setException(new TaskException("Fetching crop failed. Info: " + requestInfo, t));
    }

    @Override
    public void onResponse(Call<CropResponse> call, Response<CropResponse> response) {
        final CropResponse cropResponse = response.body();
        // Only status 200 with a body succeeds; for example, a 404 gives a null body, and the
        // message ends with "status code 404. Info: " plus requestInfo.
        if (cropResponse == null || response.raw().code() != 200) {
            cropSource.setException(new TaskException("Fetching crop failed with status code "
                    + response.raw().code() + ". Info: " + requestInfo));
        } else {
            cropSource.setResult(cropResponse);
        }
    }
}
