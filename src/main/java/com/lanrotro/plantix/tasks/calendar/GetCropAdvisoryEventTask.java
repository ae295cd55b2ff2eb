/*
 * Receives the Retrofit response for one advisory event and turns it into the result of eventTask.
 * The Task exists from construction onward. A caller enqueues a call with this object as the
 * callback, and onResponse() or onFailure() then completes the source. eventIdentifier is set from
 * outside and appears only in error messages.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.CropAdvisoryEventResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropAdvisoryEventTask implements Callback<CropAdvisoryEventResponse> {

    public final ApeAPIService apeAPIService;

    public final CaughtExceptionHandler exceptionHandler;

    public final TaskCompletionSource<CropAdvisoryEventResponse> eventSource;

    public final Task<CropAdvisoryEventResponse> eventTask;

    public String eventIdentifier;

    public GetCropAdvisoryEventTask(final ApeAPIService apeAPIService) {
        this.eventSource = new TaskCompletionSource<>();
        this.eventTask = eventSource.getTask();
        this.exceptionHandler = new CaughtExceptionHandlerImpl();

        this.apeAPIService = apeAPIService;
    }

    /**
     * Network or conversion failures arrive here. The error is reported and also fails eventTask.
     */
    @Override
    public void onFailure(final Call<CropAdvisoryEventResponse> call, final Throwable tr) {
        final TaskException taskException = new TaskException("Fetching advisory failed for eventIdentifier: " + eventIdentifier, tr);
        exceptionHandler.report(taskException);
        eventSource.setException(taskException);
    }

    @Override
    public void onResponse(final Call<CropAdvisoryEventResponse> call, final Response<CropAdvisoryEventResponse> response) {
        CropAdvisoryEventResponse responseBody = response.body();
        int responseCode = response.raw().code();

        // A 404 or 204 means there is no event: the Task succeeds with null, but the status is
        // still reported. For example, a 204 gives a null result plus a report that mentions
        // status code 204.
        if (responseCode == 404 || responseCode == 204) {
            eventSource.setResult(null);
            final TaskException taskException = new TaskException("Fetching advisory event failed with status code " + response.raw().code() + " for eventIdentifier: " + eventIdentifier);
            exceptionHandler.report(taskException);
        } else if (responseBody != null && responseCode == 200) {
            eventSource.setResult(responseBody);
        } else {
            // Any other case, such as a 500 or a 200 without a body, is reported and fails the
            // Task.
            TaskException taskException = new TaskException("Fetching advisory event failed with status code " + response.raw().code() + " for eventIdentifier: " + eventIdentifier);
            exceptionHandler.report(taskException);
            eventSource.setException(taskException);
        }
    }
}
