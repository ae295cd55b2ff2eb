/*
 * Looks up one pesticide treatment by id, for a language, country and admin area fixed at
 * construction, and exposes the answer as a Play services Task. start enqueues the Retrofit call
 * once with this object as its callback. onResponse or onFailure then completes the shared source
 * with the first list entry, with null, or with a TaskException. Failures are also reported
 * through the exception handler, which is cast to CaughtExceptionHandlerImpl.
 */
package com.lanrotro.plantix.tasks.pesticides;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSinglePesticideTask implements Callback<List<PesticidesResponse>> {

    public final String treatmentId;
    public final String isoLang;
    public final String isoCountry;
    public final String adminArea;
    public final CaughtExceptionHandler exceptionHandler;
    public TaskCompletionSource<PesticidesResponse> source = new TaskCompletionSource<>();
    /**
     * Null until start first runs; after that it is the task handed to every caller.
     */
    public Task<PesticidesResponse> task;
    public final ApeAPIService apeAPIService;

    public GetSinglePesticideTask(ApeAPIService apeAPIService, CaughtExceptionHandler exceptionHandler, String treatmentId, String isoLang, String isoCountry, String adminArea) {
        this.apeAPIService = apeAPIService;
        this.exceptionHandler = exceptionHandler;
        this.isoLang = isoLang;
        this.isoCountry = isoCountry;
        this.adminArea = adminArea;
        this.treatmentId = treatmentId;
    }

    /**
     * Only the first call sends the request. Later calls return the same task.
     */
    public final synchronized Task<PesticidesResponse> start() {
        // The method is synchronized like the list task, so concurrent first calls still send one
        // request.
        if (task == null) {
            task = source.getTask();
            apeAPIService.getSinglePesticide(treatmentId, isoLang, isoCountry, adminArea).enqueue(this);
        }
        return task;
    }

    @Override
    public void onFailure(Call<List<PesticidesResponse>> call, Throwable exception) {
        TaskException taskException = new TaskException("Fetching of single pesticides failed", exception);

        ((CaughtExceptionHandlerImpl) exceptionHandler).report(taskException);

        source.setException(taskException);
    }

    @Override
    public void onResponse(Call<List<PesticidesResponse>> call, Response<List<PesticidesResponse>> response) {
        List<PesticidesResponse> body = response.body();
        int statusCode = response.raw()
                .code();
        // A 200 with a non-empty body gives its first entry; any further entries are dropped.
        if (statusCode == 200 && body != null && !body.isEmpty()) {
            source.setResult(body.get(0));
        } else if (statusCode == 404 || statusCode == 204 || (body != null && body.isEmpty())) {
            source.setResult(null);
        } else {
            TaskException exception = new TaskException("Fetching of single pesticides failed failed with status code " + response.raw()
                                                                                                                                  .code());

            ((CaughtExceptionHandlerImpl) exceptionHandler).report(exception);

            source.setException(exception);
        }
    }
}
