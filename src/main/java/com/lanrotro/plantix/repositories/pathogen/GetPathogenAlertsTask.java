/*
 * Turns one asynchronous Retrofit request for pathogen alerts into a Play services Task. enqueue
 * picks the library or the standard endpoint and sends the language and the location's latitude
 * and longitude. Retrofit then calls back onResponse or onFailure, which complete the shared
 * TaskCompletionSource with either the response or a TaskException.
 */
package com.lanrotro.plantix.repositories.pathogen;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PathogenAlertResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@WorkerThread
public class GetPathogenAlertsTask implements Callback<PathogenAlertResponse> {
    public final ApeAPIService apiService;
    public final Location location;
    public final String isoLang;
    public final boolean useLibraryRoute;
    public TaskCompletionSource<PathogenAlertResponse> source;
    @Nullable
    public Task<PathogenAlertResponse> task;

    public GetPathogenAlertsTask(ApeAPIService apiService, Location location, String isoLang, boolean useLibraryRoute) {
        source = new TaskCompletionSource<>();
        this.apiService = apiService;
        this.location = location;
        this.isoLang = isoLang;
        this.useLibraryRoute = useLibraryRoute;
    }

    public Task<PathogenAlertResponse> enqueue() {
        // Only the first call sends the request. Later calls return the same cached Task, so the
        // source is never completed twice.
        if (task == null) {
            task = source.getTask();
            Call<PathogenAlertResponse> apiCall = useLibraryRoute ?
                    apiService.getLibraryPathogenAlert(isoLang, location.getLatitude(), location.getLongitude()):
                    apiService.getPathogenAlert(isoLang, location.getLatitude(), location.getLongitude());
            apiCall.enqueue(this);
        }
        return task;
    }

    @Override
    public void onResponse(@NonNull Call<PathogenAlertResponse> call, @NonNull Response<PathogenAlertResponse> response) {
        PathogenAlertResponse pathogenAlertResponse = response.body();
        // Success needs both a parsed body and HTTP status exactly 200. Any other status, even
        // another 2xx, or a null body fails the task with the status code in the message.
        if (pathogenAlertResponse != null && response.raw().code() == 200) {
            source.setResult(pathogenAlertResponse);
        } else {
            source.setException(new TaskException("Fetching pathogen-alerts failed with status code " + response.raw().code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<PathogenAlertResponse> call, @NonNull Throwable t) {
        // Reached on network or conversion errors, where no HTTP status exists. The cause is kept
        // in the exception.
        source.setException(new TaskException("Fetching pathogen-alerts failed.", t));
    }
}
