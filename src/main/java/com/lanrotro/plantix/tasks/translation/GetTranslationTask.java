/*
 * Sends a translation request for one text and target language, and completes the inherited
 * asynchronous task with the translated string. run builds the request, picks the endpoint by
 * build flavor and enqueues this object as the Retrofit callback. A successful body goes to
 * setResult, while both failure paths set a TaskException directly on the inherited source.
 */
package com.lanrotro.plantix.tasks.translation;

import androidx.annotation.NonNull;

import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.data.api.models.translation.TranslationRequest;
import com.lanrotro.plantix.taskapi.AbstractAsynchronousTask;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.util.BuildFlavor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTranslationTask extends AbstractAsynchronousTask<String> implements Callback<String> {

    public final TranslationAPIService translationAPIService;
    public final String targetLang;
    public final String text;

    public GetTranslationTask(TranslationAPIService translationAPIService, String targetLang, String text) {
        this.translationAPIService = translationAPIService;
        this.targetLang = targetLang;
        this.text = text;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        String translation = response.body();
        // A null body or any code other than 200 is treated as failure, with the code placed in
        // the message.
        if (translation != null && response.raw().code() == 200) {
            setResult(translation);
        } else {
            TaskException taskException = new TaskException("Translation failed with status code " + response.raw().code());
            source.setException(taskException);
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
        // Here the throwable is wrapped without an extra message.
        source.setException(new TaskException(throwable));
    }

    @Override
    public void run() {
        TranslationRequest request = new TranslationRequest(targetLang, text);
        Call<String> requestCall;
        // Alpha builds use the internal translation endpoint. All other flavors use the regular
        // one.
        if(BuildFlavor.ALPHA.isCurrent()) {
            requestCall = translationAPIService.postTranslationInternal(request);
        } else {
            requestCall = translationAPIService.postTranslation(request);
        }
        requestCall.enqueue(this);
    }
}
