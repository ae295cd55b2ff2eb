/*
 * Fetches one pathogen through Retrofit and exposes it as a Play Services task: get enqueues the
 * call with this object as callback, and onFailure or onResponse completes pathogenTask.
 */
package com.lanrotro.plantix.tasks.pathogen;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PathogenResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPathogenTask implements Callback<PathogenResponse> {
    public Task<PathogenResponse> pathogenTask;
    public TaskCompletionSource<PathogenResponse> pathogenSource;
    public ApeAPIService apeAPIService;

    public GetPathogenTask(ApeAPIService apeAPIService) {
        this.pathogenSource = new TaskCompletionSource<>();
        this.pathogenTask = pathogenSource.getTask();
        this.apeAPIService = apeAPIService;
    }

    /**
     * Returns at once with a pending task; call it at most once per instance, since the completion
     * source cannot be completed a second time.
     */
    public Task<PathogenResponse> get(String id, int langId) {
        Call<PathogenResponse> call = apeAPIService.getPathogen(id, langId);
        call.enqueue(this);
        return pathogenTask;
    }

    @Override
    public void onFailure(Call<PathogenResponse> call, Throwable t) {
        pathogenSource.setException(new TaskException("Fetching pathogen failed.", t));
    }

    @Override
    public void onResponse(Call<PathogenResponse> call, Response<PathogenResponse> response) {
        final PathogenResponse pathogenResponse = response.body();
        // Only a 200 with a body succeeds; anything else, such as a 500, fails with the status in
        // the message and no cause.
        if (pathogenResponse == null || response.raw().code() != 200) {
            pathogenSource.setException(new TaskException("Fetching pathogen failed with status code " + response.raw().code()));
        } else {
            pathogenSource.setResult(pathogenResponse);
        }
    }

}
