/*
 * Adapts the Retrofit callback for the language list into a Play services Task. Callers observe
 * languageTask, and whichever callback runs first completes it through languageSource with either
 * the list or a TaskException.
 */
package com.lanrotro.plantix.tasks.language;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.LanguagesResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLanguagesTask implements Callback<List<LanguagesResponse>> {


    public ApeAPIService apeAPIService;
    public TaskCompletionSource<List<LanguagesResponse>> languageSource = new TaskCompletionSource<>();
    /**
     * This is derived from the source once, so every reader sees the same Task instance.
     */
    public Task<List<LanguagesResponse>> languageTask = languageSource.getTask();

    public GetLanguagesTask(ApeAPIService apeAPIService) {
        this.apeAPIService = apeAPIService;
    }

    @Override
    public void onResponse(@NonNull Call<List<LanguagesResponse>> call, @NonNull Response<List<LanguagesResponse>> response) {
        List<LanguagesResponse> languages = response.body();
        // Success needs both a non-null body and a raw HTTP 200. Any other code, such as 204 or
        // 404, fails with that code in the message.
        if (languages != null && response.raw().code() == 200) {
            languageSource.setResult(languages);
        } else {
            languageSource.setException(new TaskException("Fetching languages failed with status code " + response.raw().code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<List<LanguagesResponse>> call, @NonNull Throwable throwable) {
        // Transport or conversion errors are wrapped, keeping the original throwable as the cause.
        languageSource.setException(new TaskException("Fetching languages failed.", throwable));
    }


}
