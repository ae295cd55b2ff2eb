/*
 * Receives the Retrofit response for one crop advisory, identified by advisoryUid and a language,
 * and completes the Task of advisoryDataSource with it. onResponse() or onFailure() completes it,
 * and advisoryUid is used here only in error messages. A missing advisory is a normal outcome with
 * a null result, while other failures are reported and fail the Task.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropAdvisoryTask implements Callback<CropAdvisoryResponse> {

    public final ApeAPIService apeAPIService;

    public final String isoLang;

    public final String advisoryUid;

    public final CaughtExceptionHandler exceptionHandler;

    public final TaskCompletionSource<CropAdvisoryResponse> advisoryDataSource;

    public Task<CropAdvisoryResponse> advisoryTask;

    public GetCropAdvisoryTask(final ApeAPIService apeAPIService, final String isoLang, final String advisoryUid) {
        this.exceptionHandler = new CaughtExceptionHandlerImpl();
        this.advisoryDataSource = new TaskCompletionSource<>();

        this.apeAPIService = apeAPIService;
        this.advisoryUid = advisoryUid;
        this.isoLang = isoLang;
    }

    /**
     * Transport failures are reported, with the cause kept on the TaskException.
     */
    @Override
    public void onFailure(final Call<CropAdvisoryResponse> call, final Throwable tr) {
        final TaskException taskException = new TaskException("Fetching advisory failed for uId: " + advisoryUid, tr);
        exceptionHandler.report(taskException);
        advisoryDataSource.setException(taskException);
    }

    @Override
    public void onResponse(final Call<CropAdvisoryResponse> call, final Response<CropAdvisoryResponse> response) {
        CropAdvisoryResponse responseBody = response.body();
        int responseCode = response.raw().code();

        // Both 404 and 204 mean there is no advisory: the Task succeeds with null and nothing is
        // reported, so callers must check for null rather than for failure.
        if (responseCode == 404 || responseCode == 204) {
            advisoryDataSource.setResult(null);
        } else if (responseBody != null && responseCode == 200) {
            advisoryDataSource.setResult(responseBody);
        } else {
            // Reached for cases such as a 500 or a 200 with an empty body. The message carries the
            // status code and the uid.
            TaskException taskException = new TaskException("Fetching advisory failed with status code " + response.raw().code() + " for uId: " + advisoryUid);
            exceptionHandler.report(taskException);
            advisoryDataSource.setException(taskException);
        }
    }
}
