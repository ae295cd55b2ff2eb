/*
 * Fetches the sade configuration for the user's language and a location once, and exposes it as a
 * Play services Task. get enqueues the Retrofit call with this object as its callback. onResponse
 * or onFailure then completes sadeSource with the config or with a TaskException. That exception
 * is also reported through the exception handler, cast to CaughtExceptionHandlerImpl.
 */
package com.lanrotro.plantix.tasks.sade;

import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.SadeAPIService;
import com.lanrotro.plantix.data.api.models.sade.SadeConfigResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSadeConfigTask implements Callback<SadeConfigResponse> {

    public final TaskCompletionSource<SadeConfigResponse> sadeSource = new TaskCompletionSource<>();
    public final SadeAPIService sadeAPIService;
    public final String userLangIso;
    public final Location location;
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * Null until get first runs; afterwards every get returns it without a new request.
     */
    public Task<SadeConfigResponse> sadeTask;

    public GetSadeConfigTask(SadeAPIService sadeAPIService,
                             String userLangIso,
                             Location location,
                             CaughtExceptionHandler exceptionHandler) {
        this.sadeAPIService = sadeAPIService;
        this.userLangIso = userLangIso;
        this.location = location;
        this.exceptionHandler = exceptionHandler;
    }

    public Task<SadeConfigResponse> get() {
        // get takes no lock, so one request per instance holds only while first calls do not
        // overlap across threads.
        if (sadeTask == null) {
            sadeTask = sadeSource.getTask();
            // Latitude and longitude are read here, at the first get, so location must be non-null
            // by then.
            sadeAPIService.getSade(userLangIso, location.getLatitude(), location.getLongitude())
                    .enqueue(this);
        }
        return sadeTask;
    }

    @Override
    public void onFailure(Call<SadeConfigResponse> call, Throwable t) {
        TaskException exception = new TaskException("Fetching sade config failed.", t);
        sadeSource.setException(exception);
        ((CaughtExceptionHandlerImpl) exceptionHandler).report(exception);
    }

    @Override
    public void onResponse(Call<SadeConfigResponse> call, Response<SadeConfigResponse> response) {
        SadeConfigResponse body = response.body();
        // Only status 200 with a body succeeds. A 200 with a null body, or any other code, fails
        // with a TaskException naming the code.
        if (body != null && response.raw().code() == 200) {
            sadeSource.setResult(body);
        } else {
            TaskException exception = new TaskException("Fetching sade config failed with status code " + response.raw().code());
            sadeSource.setException(exception);
            ((CaughtExceptionHandlerImpl) exceptionHandler).report(exception);
        }
    }
}
