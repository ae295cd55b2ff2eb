/*
 * Fetches nearby retailers for a pathogen as a Play Services Task by bridging a Retrofit
 * asynchronous callback into a TaskCompletionSource. get() starts the request on its first call
 * and caches the task, so later calls return the same task without another request. The callback
 * methods then complete the source: a 200 with a body yields the list, any other 2xx or a missing
 * body yields an empty list, and HTTP errors or transport failures fail the task and are reported.
 * Because the source can be completed only once, each instance serves one request.
 */
package com.lanrotro.plantix.repositories.sade;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.SadeAPIService;
import com.lanrotro.plantix.data.api.models.sade.RetailerResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an API request to sade in order to get nearby retailer
 * for a certain pathogen.
 */
public class GetNearbyRetailersTask implements Callback<List<RetailerResponse>> {

    public TaskCompletionSource<List<RetailerResponse>> source;
    public final SadeAPIService sadeApiService;
    public final String userLangIso;
    public final double latitude;
    public final double longitude;
    public final int pathogenId;
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * Null until the first get(); it doubles as the marker that the request has already been
     * enqueued.
     */
    public Task<List<RetailerResponse>> task;

    public GetNearbyRetailersTask(SadeAPIService sadeApiService, double latitude, double longitude,
                                  String userLangIso, int pathogenId, CaughtExceptionHandler exceptionHandler) {
        this.source = new TaskCompletionSource<>();
        this.sadeApiService = sadeApiService;
        this.userLangIso = userLangIso;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pathogenId = pathogenId;
        this.exceptionHandler = exceptionHandler;
    }

    public Task<List<RetailerResponse>> get() {
        if (this.task == null) {
            this.task = this.source.getTask();
            sadeApiService.getNearbyRetailers(
                    latitude,
                    longitude,
                    userLangIso,
                    pathogenId,
                    30
            ).enqueue(this);
        }
        return this.task;
    }

    @Override
    public void onFailure(@NotNull Call<List<RetailerResponse>> call, @NotNull Throwable cause) {
        final TaskException e = new TaskException(
                "Could not fetch nearby retailers",
                cause
        );
        source.setException(e);
        // The task fails before the report is made, so listeners see the failure even if reporting
        // is slow.
        exceptionHandler.report(e);
    }

    @Override
    public void onResponse(@NotNull Call<List<RetailerResponse>> call, @NotNull Response<List<RetailerResponse>> response) {
        if (response.isSuccessful()) {
            List<RetailerResponse> body = response.body();
            // Example: a 204 response is successful but has no body, so it yields an empty list
            // rather than an error.
            if (response.code() == 200 && body != null) {
                source.setResult(body);
            } else {
                source.setResult(Collections.emptyList());
            }
        } else {
            // Example: a 404 fails the task with "…status code 404".
            TaskException e = new TaskException("Nearby retailer request failed with status code " + response.code());
            source.setException(e);
            exceptionHandler.report(e);
        }
    }


}
