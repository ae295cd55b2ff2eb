/*
 * Fetches the preventive images for one pathogen in a given language and exposes the result as a
 * Play services Task. getTask starts the Retrofit request the first time it is called and returns
 * the same Task afterwards, while onResponse and onFailure complete the shared imagesSource. Every
 * failure is passed to the CaughtExceptionHandler before it is set on the task, so errors are both
 * reported and delivered to listeners.
 */
package com.lanrotro.plantix.tasks.calendar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PreventivePathogenImagesResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPreventivePathogenImagesTask implements Callback<PreventivePathogenImagesResponse> {
    public final ApeAPIService apeAPIService;
    public final String isoLang;
    public final int pathogenId;
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    public TaskCompletionSource<PreventivePathogenImagesResponse> imagesSource = new TaskCompletionSource<>();
    public Task<PreventivePathogenImagesResponse> imagesTask;

    public GetPreventivePathogenImagesTask(ApeAPIService apeAPIService, String isoLang, int pathogenId) {
        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
        this.pathogenId = pathogenId;
    }

    public Task<PreventivePathogenImagesResponse> getTask() {
        // imagesTask doubles as a started flag: only the first call enqueues the request, so
        // repeated calls neither send a second request nor try to complete the source twice.
        if (imagesTask == null) {
            imagesTask = imagesSource.getTask();
            apeAPIService.getPreventivePathogenImages(pathogenId, isoLang).enqueue(this);
        }
        return imagesTask;
    }

    @Override
    public void onFailure(@NonNull Call<PreventivePathogenImagesResponse> call, @NonNull Throwable t) {
        // Reporting happens before setException, so the error is recorded even when no listener is
        // attached to the task.
        TaskException exception = new TaskException("Fetching preventive pathogen images failed.", t);
        exceptionHandler.report(exception);
        imagesSource.setException(exception);
    }

    @Override
    public void onResponse(@NonNull Call<PreventivePathogenImagesResponse> call, @NonNull Response<PreventivePathogenImagesResponse> response) {
        PreventivePathogenImagesResponse body = response.body();
        // Only a 200 with a non-null body succeeds; any other status, or a 200 with no body,
        // becomes a reported TaskException that carries the code.
        if (body != null && response.code() == 200) {
            imagesSource.setResult(body);
        } else {
            TaskException exception = new TaskException("Fetching preventive pathogen images failed with status code " + response.code());
            exceptionHandler.report(exception);
            imagesSource.setException(exception);
        }
    }
}
