/*
 * Fetches NPK recommendations for a crop cycle and identifier and exposes the outcome as a Play
 * Services Task. get sends the Retrofit request once, and the callbacks complete the shared
 * completion source with the response body or a TaskException.
 */
package com.lanrotro.plantix.tasks.calendar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropCycleNutrientUpdateResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNpkRecommendationTask implements Callback<CropCycleNutrientUpdateResponse> {

  private final ApeAPIService apeAPIService;
  private final String cropCycleId, identifier;
  private Task<CropCycleNutrientUpdateResponse> task;
  private TaskCompletionSource<CropCycleNutrientUpdateResponse> source = new TaskCompletionSource<>();

  public GetNpkRecommendationTask(ApeAPIService apeAPIService, String cropCycleId, String identifier) {
    this.apeAPIService = apeAPIService;
    this.cropCycleId = cropCycleId;
    this.identifier = identifier;
  }

  /**
   * Lazy and idempotent: the first call enqueues the request, and every later call returns the
   * same task.
   */
  public Task<CropCycleNutrientUpdateResponse> get() {
    if (task == null) {
      task = source.getTask();
      apeAPIService.getCycleNPKRecommendations(cropCycleId, identifier).enqueue(this);
    }

    return task;
  }

  @Override
  public void onResponse(@NonNull Call<CropCycleNutrientUpdateResponse> call, Response<CropCycleNutrientUpdateResponse> response) {
    CropCycleNutrientUpdateResponse body = response.body();
    // Only a 200 with a body succeeds; for example, a 204 with a null body fails and reports
    // status code 204.
    if (body != null && response.code() == 200) {
      source.setResult(body);
    } else {
      source.setException(new TaskException("Fetching npk recommendations failed with status code " + response.code()));
    }
  }

  @Override
  public void onFailure(@NonNull Call<CropCycleNutrientUpdateResponse> call, Throwable t) {
    // Network or conversion failures keep the original throwable as the cause.
    source.setException(new TaskException("Fetching npk recommendations failed", t));
  }
}
