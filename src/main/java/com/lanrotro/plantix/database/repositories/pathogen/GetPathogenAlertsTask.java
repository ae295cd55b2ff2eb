/*
 * Wraps one Retrofit request for pathogen alerts at a location in a Play Services Task. start()
 * picks one of two API routes by useLibraryRoute, enqueues the call with this object as its
 * callback, and returns the Task of the shared TaskCompletionSource. The Retrofit callbacks then
 * complete that same source with either the response body or a TaskException, so callers only ever
 * deal with the Task.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PathogenAlertResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPathogenAlertsTask implements Callback<PathogenAlertResponse> {

    public final ApeAPIService apiService;
    public final Location location;
    public final String isoLang;
    public final boolean useLibraryRoute;
    /**
     * Completed by whichever callback Retrofit invokes, and start() hands out its Task.
     */
    public TaskCompletionSource<PathogenAlertResponse> source = new TaskCompletionSource<>();
    public Task<PathogenAlertResponse> task;

    public GetPathogenAlertsTask(ApeAPIService apiService, Location location, String isoLang, boolean useLibraryRoute) {
        this.apiService = apiService;
        this.location = location;
        this.isoLang = isoLang;
        this.useLibraryRoute = useLibraryRoute;
    }

    /**
     * Transport-level failure: the original cause is kept inside the TaskException.
     */
    @Override
    public void onFailure(@NonNull Call<PathogenAlertResponse> call, @NonNull Throwable t) {
        source.setException(new TaskException("Fetching pathogen-alerts failed.", t));
    }

    @Override
    public void onResponse(@NonNull Call<PathogenAlertResponse> call, @NonNull Response<PathogenAlertResponse> response) {
        final PathogenAlertResponse pathogenAlerts = response.body();
        // Success needs both a non-null body and exactly status 200. For example, a 204 with no
        // body or a 201 with a body both fail, with the status code in the message.
        if (pathogenAlerts != null && response.code() == 200) {
            source.setResult(pathogenAlerts);
        } else {
            source.setException(new TaskException("Fetching pathogen-alerts failed with status code " + response.code()));
        }
    }

    Task<PathogenAlertResponse> start() {
        // Guarded so repeated calls return the same Task without enqueuing a second request.
        if (task == null) {
            task = source.getTask();
            Call<PathogenAlertResponse> pathogenAlertResponseCall;
            if (useLibraryRoute) {
                pathogenAlertResponseCall = apiService.getLibraryPathogenAlert(isoLang, location.getLatitude(), location.getLongitude());
            } else {
                pathogenAlertResponseCall = apiService.getPathogenAlert(isoLang, location.getLatitude(), location.getLongitude());
            }
            pathogenAlertResponseCall.enqueue(this);
        }
        return task;
    }
}
