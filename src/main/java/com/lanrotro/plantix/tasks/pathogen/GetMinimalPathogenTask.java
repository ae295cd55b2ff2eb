/*
 * Turns a Retrofit callback for a minimal pathogen request into a Play Services task, completing
 * pathogenSource from onFailure or onResponse.
 */
package com.lanrotro.plantix.tasks.pathogen;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMinimalPathogenTask implements Callback<PathogenMinimalResponse> {
    public Task<PathogenMinimalResponse> pathogenTask;
    /**
     * A completion source can be completed only once, so each instance serves a single request.
     */
    public TaskCompletionSource<PathogenMinimalResponse> pathogenSource;
    public ApeAPIService apeAPIService;

    public GetMinimalPathogenTask(ApeAPIService apeAPIService) {
        this.pathogenSource = new TaskCompletionSource<>();
        this.pathogenTask = pathogenSource.getTask();
        this.apeAPIService = apeAPIService;
    }

    @Override
    public void onFailure(Call<PathogenMinimalResponse> call, Throwable t) {
        // The Throwable Retrofit reports is kept as the cause of the TaskException.
        pathogenSource.setException(new TaskException("Fetching pathogen failed.", t));
    }

    @Override
    public void onResponse(Call<PathogenMinimalResponse> call, Response<PathogenMinimalResponse> response) {
        final PathogenMinimalResponse pathogenResponse = response.body();
        // Any status other than 200 fails, even a 2xx with a body; a 200 with no body fails too,
        // and its message reports status code 200.
        if (pathogenResponse == null || response.raw().code() != 200) {
            pathogenSource.setException(new TaskException("Fetching pathogen failed with status code " + response.raw().code()));
        } else {
            pathogenSource.setResult(pathogenResponse);
        }
    }

}
