/*
 * Resolves the crop cycle uid for a crop at a location and completes the Task of advisoryUidSource
 * with that uid as a string, not with the whole response. The request parameters are held in final
 * fields. This object is the Retrofit callback, so onResponse() or onFailure() completes the Task.
 * Missing data yields null; other failures are reported and fail the Task.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryUidResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropAdvisoryUidTask implements Callback<CropAdvisoryUidResponse> {

    public final ApeAPIService apeAPIService;

    public final String isoLang;

    public final String cropKey;

    public final double lat;

    public final double lon;

    public final String debugToday;

    public final CaughtExceptionHandler exceptionHandler;

    public final TaskCompletionSource<String> advisoryUidSource;

    public Task<String> advisoryUidTask;

    public GetCropAdvisoryUidTask(final ApeAPIService apeAPIService, final String isoLang, final String cropKey, final double lat, final double lon, final String debugToday) {
        this.exceptionHandler = new CaughtExceptionHandlerImpl();
        this.advisoryUidSource = new TaskCompletionSource<>();

        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
        this.cropKey = cropKey;
        this.lat = lat;
        this.lon = lon;
        this.debugToday = debugToday;
    }

    /**
     * Transport errors are reported with their cause and the cropKey, and then the Task fails.
     */
    @Override
    public void onFailure(final Call<CropAdvisoryUidResponse> call, final Throwable tr) {
        final TaskException taskException = new TaskException("Fetching advisory uid failed for cropKey: " + cropKey, tr);
        exceptionHandler.report(taskException);
        advisoryUidSource.setException(taskException);
    }

    @Override
    public void onResponse(final Call<CropAdvisoryUidResponse> call, final Response<CropAdvisoryUidResponse> response) {
        CropAdvisoryUidResponse responseBody = response.body();
        int responseCode = response.raw().code();

        // A 404 or 204 yields a null uid without a report, so callers treat null as meaning there
        // is no advisory.
        if (responseCode == 404 || responseCode == 204) {
            advisoryUidSource.setResult(null);
        } else if (responseBody != null && responseCode == 200) {
            // Only the crop cycle uid is kept. If getCropCycleUid() returns null, the Task still
            // succeeds, with null.
            advisoryUidSource.setResult(responseBody.getCropCycleUid());
        } else {
            // Reached for cases such as a 500 or a 200 without a body. The report names the status
            // code and the cropKey.
            TaskException taskException = new TaskException("Fetching advisory uid failed with status code " + response.raw().code() + " for cropKey: " + cropKey);
            exceptionHandler.report(taskException);
            advisoryUidSource.setException(taskException);
        }
    }
}
