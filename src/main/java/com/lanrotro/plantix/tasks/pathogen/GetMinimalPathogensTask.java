/*
 * Collects the list of minimal pathogens from a Retrofit callback into a Play Services task, as
 * either the parsed list or a TaskException.
 */
package com.lanrotro.plantix.tasks.pathogen;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PathogenMinimalResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMinimalPathogensTask implements Callback<List<PathogenMinimalResponse>> {

    public Task<List<PathogenMinimalResponse>> task;
    /**
     * Completed once, by whichever callback Retrofit invokes; task is the read side that callers
     * chain on.
     */
    public TaskCompletionSource<List<PathogenMinimalResponse>> source;
    public final ApeAPIService apeAPIService;
    public final String isoLang;
    public final String hostId;

    public GetMinimalPathogensTask(ApeAPIService apiService, String isoLang, String hostId) {
        source = new TaskCompletionSource<>();
        task = source.getTask();
        this.apeAPIService = apiService;
        this.isoLang = isoLang;
        this.hostId = hostId;
    }

    @Override
    public void onFailure(Call<List<PathogenMinimalResponse>> call, Throwable t) {
        // This failure carries the Throwable as its cause, whereas the status failure below has no
        // cause.
        source.setException(new TaskException("Fetching all pathogens failed.", t));
    }

    @Override
    public void onResponse(Call<List<PathogenMinimalResponse>> call,
                           Response<List<PathogenMinimalResponse>> response) {
        final List<PathogenMinimalResponse> pathogenMinimalResponses = response.body();
        // An empty list with status 200 counts as success and is delivered as is; only a missing
        // body or a status other than 200 fails, for example 500 gives "status code 500".
        if (pathogenMinimalResponses == null || response.raw().code() != 200) {
            source.setException(new TaskException("Fetching all pathogens failed with status code "
                    + response.raw().code()));
        } else {
            source.setResult(pathogenMinimalResponses);
        }
    }

}
