/*
 * Turns one asynchronous Retrofit translation request into a Play services Task. The constructor
 * stores the target language and text with an uncompleted TaskCompletionSource, get() starts the
 * request on its first call, and the Retrofit callbacks complete that source with the translated
 * string or an exception.
 */
package com.lanrotro.plantix.data.tasks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.data.api.models.translation.TranslationRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTranslationTask implements Callback<String> {
    public final TranslationAPIService translationAPIService;
    public final String targetLang;
    public final String text;
    public final TaskCompletionSource<String> source;
    public Task<String> task;

    public GetTranslationTask(@NonNull TranslationAPIService translationAPIService,
                              @NonNull String targetLang,
                              @NonNull String text) {
        this.translationAPIService = translationAPIService;
        this.targetLang = targetLang;
        this.text = text;
        this.source = new TaskCompletionSource<>();
    }

    @NonNull
    public Task<String> get() {
        // The null check makes get() start the request only once; later calls return the same
        // Task, whether it has finished or not.
        if (this.task == null) {
            this.task = this.source.getTask();
            this.executeTranslation();
        }
        return this.task;
    }

    public final void executeTranslation() {
        TranslationRequest request = new TranslationRequest(this.targetLang, this.text);
        this.translationAPIService.postTranslation(request).enqueue(this);
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        // Only HTTP 200 with a non-null body counts as success; for example, a 204 with no body
        // fails with the message "Translation failed with status code 204".
        if (response.body() != null && response.code() == 200) {
            source.setResult(response.body());
        } else {
            this.source.setException(new IllegalStateException("Translation failed with status code " + response.code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
        // Network or conversion errors end here and are wrapped, so callers see an
        // IllegalStateException with the original throwable as its cause.
        this.source.setException(new IllegalStateException(throwable));
    }
}
