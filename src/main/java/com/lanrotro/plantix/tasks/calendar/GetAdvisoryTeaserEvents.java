/*
 * Fetches teaser events for a crop id, in the user's language, through a Retrofit call, and
 * exposes the outcome as a Play Services Task. create builds a fresh instance for each request,
 * enqueues the call with itself as the callback, and returns the task. The callbacks complete that
 * task once with either a list or a TaskException.
 */
package com.lanrotro.plantix.tasks.calendar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.EventResponse;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAdvisoryTeaserEvents implements Callback<List<EventResponse>> {

  private ApeAPIService apeAPIService;
  private TaskCompletionSource<List<EventResponse>> teaserDataSource;
  private Task<List<EventResponse>> teaserTask;
  private String cropId;

  /**
   * Each instance owns one completion source, and a completion source can be set only once, so
   * every request needs its own instance; the private constructor together with create enforces
   * that.
   */
  private GetAdvisoryTeaserEvents() {
    apeAPIService = APIClient.getInstance().getApeAPIService();
    teaserDataSource = new TaskCompletionSource<>();
    teaserTask = teaserDataSource.getTask();
  }

  public static Task<List<EventResponse>> create(String cropId) {
    GetAdvisoryTeaserEvents teaserEvents = new GetAdvisoryTeaserEvents();
    return teaserEvents.get(cropId);
  }

  private Task<List<EventResponse>> get(String cropId) {
    this.cropId = cropId;
    String userLanguage = UserRepository.getInstance().getUserLanguage();
    // The call is enqueued asynchronously, and Retrofit later invokes onResponse or onFailure on
    // this object.
    apeAPIService.getCropCycleTeaserEvents(userLanguage, this.cropId, 3).enqueue(this);
    return teaserTask;
  }

  @Override
  public void onResponse(@NonNull Call<List<EventResponse>> call, @NonNull Response<List<EventResponse>> response) {
    List<EventResponse> body = response.body();
    // Checked before the body, because a 404 response has a null body: a 404 counts as "no events"
    // and succeeds with an empty list instead of failing.
    if (response.code() == 404) {
      teaserDataSource.setResult(Collections.emptyList());
    } else if (body == null || response.code() != 200) {
      teaserDataSource.setException(new TaskException("Fetching advisory teaser events failed with status code " + response.code() + " for cropId: " + cropId));
    } else {
      teaserDataSource.setResult(body);
    }
  }

  @Override
  public void onFailure(@NonNull Call<List<EventResponse>> call, @NonNull Throwable t) {
    // Transport-level failures, such as no network, keep the original throwable as the cause.
    teaserDataSource.setException(new TaskException("Fetching advisory teaser events failed for cropId: " + cropId, t));
  }
}
