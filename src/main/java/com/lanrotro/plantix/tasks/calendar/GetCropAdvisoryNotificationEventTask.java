/*
 * Fetches one advisory notification event for a language and completes a Task with the response.
 * getTask() is the entry point. Its first call creates the Task and enqueues the request with this
 * object as the callback, so an instance sends one request and later calls return the same Task.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryNotificationEventResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropAdvisoryNotificationEventTask implements Callback<CropAdvisoryNotificationEventResponse> {

    public final ApeAPIService apeAPIService;

    public final String isoLang;

    public final CaughtExceptionHandler exceptionHandler;

    public final TaskCompletionSource<CropAdvisoryNotificationEventResponse> eventSource;

    public Task<CropAdvisoryNotificationEventResponse> eventTask;

    public final String eventIdentifier;

    public GetCropAdvisoryNotificationEventTask(final ApeAPIService apeAPIService, final String isoLang, final String eventIdentifier) {
        this.exceptionHandler = new CaughtExceptionHandlerImpl();
        this.eventSource = new TaskCompletionSource<>();

        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
        this.eventIdentifier = eventIdentifier;

    }

    public Task<CropAdvisoryNotificationEventResponse> getTask() {
        // This null check on eventTask keeps repeated getTask() calls from enqueuing the request
        // again.
        if (eventTask == null) {
            eventTask = eventSource.getTask();
            apeAPIService.getAdvisoryNotificationEventCall(eventIdentifier, isoLang).enqueue(this);
        }
        return eventTask;
    }

    /**
     * Transport failures are reported before they fail the Task.
     */
    @Override
    public void onFailure(final Call<CropAdvisoryNotificationEventResponse> call, final Throwable tr) {
        final TaskException taskException = new TaskException("Fetching advisory event failed for eventIdentifier: " + eventIdentifier, tr);
        exceptionHandler.report(taskException);
        eventSource.setException(taskException);
    }

    @Override
    public void onResponse(final Call<CropAdvisoryNotificationEventResponse> call, final Response<CropAdvisoryNotificationEventResponse> response) {
        CropAdvisoryNotificationEventResponse responseBody = response.body();
        // Unlike the other advisory callbacks, this one does not turn a 404 or 204 into a null
        // result. Any response other than a 200 with a body, for example a 404, fails the Task,
        // and this path reports nothing to the exception handler.
        if (responseBody != null && response.raw().code() == 200) {
            eventSource.setResult(responseBody);
        } else {
            eventSource.setException(new TaskException("Fetching advisory event failed with status code " + response.raw().code() + " for eventIdentifier: " + eventIdentifier));
        }
    }
}
