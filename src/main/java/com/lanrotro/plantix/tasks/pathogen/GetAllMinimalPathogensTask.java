/*
 * Fetches the minimal pathogen list for one language through ApeAPIService and exposes the
 * Retrofit result as a Play services Task. get starts the request lazily and registers this object
 * as its own callback, so onResponse or onFailure completes the TaskCompletionSource that backs
 * the returned task.
 */
package com.lanrotro.plantix.tasks.pathogen;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllMinimalPathogensTask implements Callback<List<PathogenMinimalResponse>> {

    private TaskCompletionSource<List<PathogenMinimalResponse>> source = new TaskCompletionSource<>();
    private final String isoLang;
    private final ApeAPIService apeAPIService;
    private Task<List<PathogenMinimalResponse>> task;

    public GetAllMinimalPathogensTask(ApeAPIService apeAPIService, String isoLang) {
        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
    }

    public Task<List<PathogenMinimalResponse>> get() {
        // Only the first call enqueues the request; later calls return the same task, so one
        // instance makes at most one network call.
        if (task == null) {
            task = source.getTask();
            Call<List<PathogenMinimalResponse>> call = apeAPIService.getMinimalPathogens(isoLang);
            call.enqueue(this);
        }
        return task;
    }

    @Override
    public void onResponse(Call<List<PathogenMinimalResponse>> call, Response<List<PathogenMinimalResponse>> response) {
        List<PathogenMinimalResponse> body = response.body();
        // Success needs both a non-null body and status exactly 200; a 201, or a 200 with no body,
        // fails with that code in the message.
        if (body != null && response.code() == 200) {
            source.setResult(body);
        } else {
            source.setException(new TaskException("Fetching all pathogens failed with status code " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<List<PathogenMinimalResponse>> call, Throwable t) {
        source.setException(new TaskException("Fetching all pathogens failed.", t));
    }
}
