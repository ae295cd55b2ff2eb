/*
 * Wraps a callback-based Retrofit request for the language list in a Play services Task. get()
 * enqueues the API call with this object as its callback and returns the Task of a
 * TaskCompletionSource. onResponse or onFailure then completes that source with the list or an
 * exception. Because a TaskCompletionSource throws when completed twice, each instance should call
 * get() only once.
 */
package com.lanrotro.plantix.data.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.LanguagesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLanguagesTask implements Callback<List<LanguagesResponse>> {

    public final @NonNull TaskCompletionSource<List<LanguagesResponse>> languageSource;
    public final @NonNull ApeAPIService apeAPIService;
    public final @NonNull Task<List<LanguagesResponse>> languageTask;

    public GetLanguagesTask(@NonNull ApeAPIService apeAPIService) {
        languageSource = new TaskCompletionSource<>();
        languageTask = languageSource.getTask();
        this.apeAPIService = apeAPIService;
    }

    public Task<List<LanguagesResponse>> get() {
        Call<List<LanguagesResponse>> call = apeAPIService.getLanguages();
        call.enqueue(this);
        return languageTask;
    }

    @Override
    public void onResponse(@NonNull Call<List<LanguagesResponse>> call, @NonNull Response<List<LanguagesResponse>> response) {
        List<LanguagesResponse> body = response.body();
        // Only HTTP 200 with a body succeeds; a 204, or a 500 with an error body, fails with the
        // code in the message.
        if (body == null || response.code() != 200) {
            languageSource.setException(new IllegalStateException("Fetching languages failed with status code " + response.code()));
        } else {
            languageSource.setResult(body);
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<LanguagesResponse>> call, @NonNull Throwable t) {
        languageSource.setException(new IllegalStateException("Fetching languages failed.", t));
    }

}
