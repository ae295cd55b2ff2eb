/*
 * Requests the crop-cycle configurations valid at a location and exposes the outcome as a Play
 * Services Task. get sends the Retrofit request once with the location's coordinates, and the
 * callbacks complete the shared completion source with the list or a TaskException.
 */
package com.lanrotro.plantix.tasks.calendar;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CCValidConfigsResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetValidConfigsTask implements Callback<List<CCValidConfigsResponse>> {

  private final ApeAPIService apeAPIService;
  private final Location location;
  private Task<List<CCValidConfigsResponse>> task;
  private TaskCompletionSource<List<CCValidConfigsResponse>> source = new TaskCompletionSource<>();

  public GetValidConfigsTask(ApeAPIService apeAPIService, Location location) {
    this.apeAPIService = apeAPIService;
    this.location = location;
  }

  /**
   * The first call reads latitude and longitude and enqueues the request, so the location must be
   * non-null at that point; later calls return the same task.
   */
  public Task<List<CCValidConfigsResponse>> get() {
    if (task == null) {
      task = source.getTask();
      apeAPIService.getCCValidConfigs(location.getLatitude(), location.getLongitude()).enqueue(this);
    }

    return task;
  }

  @Override
  public void onResponse(@NonNull Call<List<CCValidConfigsResponse>> call, Response<List<CCValidConfigsResponse>> response) {
    List<CCValidConfigsResponse> body = response.body();
    // Success requires status 200 and a non-null body; an empty list still counts as success.
    if (body != null && response.code() == 200) {
      source.setResult(body);
    } else {
      source.setException(new TaskException("Fetching valid crop cycle configs failed with status code " + response.code()));
    }
  }

  @Override
  public void onFailure(@NonNull Call<List<CCValidConfigsResponse>> call, Throwable t) {
    source.setException(new TaskException("Fetching valid crop cycle configs failed", t));
  }
}
