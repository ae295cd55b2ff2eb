/*
 * Fetches the pesticide list for a language, country, admin area, crop key and pathogen id once,
 * and hands the outcome to callers as a Play services Task. start enqueues the Retrofit call with
 * this object as its callback. Whichever of onResponse or onFailure Retrofit then invokes
 * completes the shared source with a list, an empty list or a TaskException. Both failure paths
 * also report through the exception handler, which they cast to CaughtExceptionHandlerImpl, so any
 * other implementation would throw a ClassCastException there.
 */
package com.lanrotro.plantix.tasks.pesticides;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.PesticidesResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPesticidesTask implements Callback<List<PesticidesResponse>> {

    /**
     * A TaskCompletionSource throws if it is completed twice; enqueuing a single call keeps it to
     * one completion.
     */
    public TaskCompletionSource<List<PesticidesResponse>> source = new TaskCompletionSource<>();
    /**
     * Stays null until the first start and doubles as the flag that the request was already sent.
     */
    public Task<List<PesticidesResponse>> task;
    public final ApeAPIService apeAPIService;
    public final CaughtExceptionHandler exceptionHandler;

    public GetPesticidesTask(ApeAPIService apeAPIService, CaughtExceptionHandler exceptionHandler) {
        this.apeAPIService = apeAPIService;
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Only the first call sends the request. Later calls return the same task, whatever their
     * arguments.
     */
    public final synchronized Task<List<PesticidesResponse>> start(String isoLang, String isoCountry, String adminArea, String cropKey, int pathogenId) {
        // The method lock makes the check and the enqueue one step, so two threads calling start
        // together still send one request.
        if (task == null) {
            task = source.getTask();
            apeAPIService.getPesticides(isoLang, isoCountry, adminArea, cropKey, pathogenId).enqueue(this);
        }
        return task;
    }

    @Override
    public void onFailure(Call<List<PesticidesResponse>> call, Throwable exception) {
        TaskException taskException = new TaskException("Fetching pesticides failed", exception);

        ((CaughtExceptionHandlerImpl) exceptionHandler).report(taskException);

        source.setException(taskException);
    }

    @Override
    public void onResponse(Call<List<PesticidesResponse>> call, Response<List<PesticidesResponse>> response) {
        List<PesticidesResponse> pesticidesResponse = response.body();
        int code = response.raw()
                           .code();

        // A 404 or 204 counts as success with no pesticides. It is checked first because a 204 has
        // no body and would otherwise end in the error branch.
        if (code == 404 || code == 204) {
            // no pesticides available
            source.setResult(Collections.emptyList());
        } else if (pesticidesResponse != null && code == 200) {
            // Only a 200 with a body yields the list. A 200 with a null body, or a code such as
            // 500, ends in the else branch with a TaskException naming that code.
            source.setResult(pesticidesResponse);
        } else {
            TaskException exception = new TaskException("Fetching pesticides failed with status code " + response.raw()
                                                                                                                 .code());

            ((CaughtExceptionHandlerImpl) exceptionHandler).report(exception);

            source.setException(exception);
        }
    }
}
