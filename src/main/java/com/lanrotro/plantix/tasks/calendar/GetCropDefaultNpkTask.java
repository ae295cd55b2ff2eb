/*
 * Fetches the default NPK values for a crop and a language and completes the Task of source with
 * the response. As the Retrofit callback, it succeeds with the body on a 200, succeeds with null
 * on a 204 or 404, and fails otherwise. Unlike the advisory callbacks, it reports nothing to an
 * exception handler.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.DefaultNpkResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropDefaultNpkTask implements Callback<DefaultNpkResponse> {

    public final ApeAPIService apeAPIService;

    public final String isoLang;

    public final String cropKey;

    public Task<DefaultNpkResponse> task;

    public TaskCompletionSource<DefaultNpkResponse> source;

    public GetCropDefaultNpkTask(final ApeAPIService apeAPIService, final String isoLang, final String cropKey) {
        this.source = new TaskCompletionSource<>();

        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
        this.cropKey = cropKey;
    }

    /**
     * The Throwable is kept as the cause of the TaskException that fails the Task.
     */
    @Override
    public void onFailure(Call<DefaultNpkResponse> call, Throwable tr) {
        final TaskException taskException = new TaskException("Fetching default npk values failed for crop: " + cropKey, tr);
        source.setException(taskException);
    }

    @Override
    public void onResponse(Call<DefaultNpkResponse> call, Response<DefaultNpkResponse> response) {
        DefaultNpkResponse responseBody = response.body();
        // The 200 check comes first. A 200 without a body therefore falls through both branches
        // and fails with a message that names status code 200.
        if (responseBody != null && response.raw().code() == 200) {
            source.setResult(responseBody);
        } else if (response.raw().code() == 204 || response.raw().code() == 404) {
            source.setResult(null);
        } else {
            TaskException taskException = new TaskException("Fetching default npk values failed with status code " + response.raw().code() + " for crop: " + cropKey);
            source.setException(taskException);
        }
    }
}
