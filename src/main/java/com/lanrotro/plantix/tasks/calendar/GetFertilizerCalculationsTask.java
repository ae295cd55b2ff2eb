/*
 * Adapts a Retrofit callback for a list of fertilizer calculations into a Play services Task. The
 * constructor stores the request inputs, and the Retrofit responses complete the shared
 * TaskCompletionSource with either the list or a TaskException.
 */
package com.lanrotro.plantix.tasks.calendar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.FertilizerCalculationResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFertilizerCalculationsTask implements Callback<List<FertilizerCalculationResponse>> {
    public final ApeAPIService apeAPIService;
    public final String isoLang;
    public final int n;
    public final int k;
    public final int p;
    public final String cropKey;
    /**
     * Completed by onResponse or onFailure; readers observe the outcome through the Task that its
     * getTask() returns.
     */
    public TaskCompletionSource<List<FertilizerCalculationResponse>> source = new TaskCompletionSource<>();
    public Task<List<FertilizerCalculationResponse>> task;

    public GetFertilizerCalculationsTask(ApeAPIService apeAPIService, String isoLang, int n, int p, int k, String cropKey) {
        this.apeAPIService = apeAPIService;
        this.isoLang = isoLang;
        this.n = n;
        this.p = p;
        this.k = k;
        this.cropKey = cropKey;
    }

    @Override
    public void onFailure(@NonNull Call<List<FertilizerCalculationResponse>> call, @NonNull Throwable t) {
        // Network or conversion failures keep the original throwable as the cause of the
        // TaskException.
        source.setException(new TaskException("Fetching fertilizer calculations failed.", t));
    }

    @Override
    public void onResponse(@NonNull Call<List<FertilizerCalculationResponse>> call, @NonNull Response<List<FertilizerCalculationResponse>> response) {
        List<FertilizerCalculationResponse> body = response.body();
        // A 200 with a null body does not match here and falls through to the error branch,
        // because 204 is the only status mapped to an empty list. For example, 204 yields an empty
        // list and 500 yields an exception naming status 500.
        if (body != null && response.code() == 200) {
            source.setResult(body);
        } else if (response.code() == 204) {
            source.setResult(Collections.emptyList());
        } else {
            source.setException(new TaskException("Fetching fertilizer calculations failed with status code " + response.code()));
        }
    }
}
