/*
 * Turns the operator config response into a Play services Task that completes through
 * operatorSource. Unlike a plain result, every failure is both set on the task and passed to
 * CaughtExceptionHandlerImpl.printAndReport, so errors are reported even if no caller listens to
 * operatorTask.
 */
package com.lanrotro.plantix.tasks.operator;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.OperatorAPIService;
import com.lanrotro.plantix.api.models.operator.OperatorConfigResponse;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOperatorTask implements Callback<OperatorConfigResponse> {

    public OperatorAPIService operatorAPIService;
    public TaskCompletionSource<OperatorConfigResponse> operatorSource = new TaskCompletionSource<>();
    public Task<OperatorConfigResponse> operatorTask = operatorSource.getTask();

    public GetOperatorTask(OperatorAPIService operatorAPIService) {
        this.operatorAPIService = operatorAPIService;
    }

    @Override
    public void onResponse(@NonNull Call<OperatorConfigResponse> call, @NonNull Response<OperatorConfigResponse> response) {
        OperatorConfigResponse operatorConfigResponse = response.body();
        // Only a non-null body with a raw 200 counts as success. For example, a 500 or an empty
        // 200 body goes to the else branch.
        if (operatorConfigResponse != null && response.raw().code() == 200) {
            operatorSource.setResult(operatorConfigResponse);
        } else {
            TaskException taskException = new TaskException("Fetching operator config failed with status code " + response.raw().code());
            // The exception is set on the task before it is reported, so listeners are completed
            // first.
            operatorSource.setException(taskException);
            CaughtExceptionHandlerImpl.printAndReport(taskException);
        }
    }

    @Override
    public void onFailure(@NonNull Call<OperatorConfigResponse> call, @NonNull Throwable throwable) {
        // The message has no status code because no HTTP response arrived. The throwable is kept
        // as the cause.
        TaskException taskException = new TaskException("Fetching operator config failed.", throwable);
        operatorSource.setException(taskException);
        CaughtExceptionHandlerImpl.printAndReport(taskException);
    }

}
