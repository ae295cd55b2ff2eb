/*
 * Turns a Retrofit callback for a list of community tag responses into a Play Services task. A 204
 * reply maps to an empty list, and any other reply that is not a 200 with a body maps to a
 * TaskException.
 */
package com.lanrotro.plantix.tasks.pathogen;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.PathogenCommunityTagResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPathogenCommunityTagsTask implements Callback<List<PathogenCommunityTagResponse>> {
  public Task<List<PathogenCommunityTagResponse>> communityTagsTask;
  /**
   * Completed once, by onFailure or onResponse; communityTagsTask is its read side for callers.
   */
  public TaskCompletionSource<List<PathogenCommunityTagResponse>> communityTagsSource;
  public ApeAPIService apeAPIService;

  public GetPathogenCommunityTagsTask(ApeAPIService apeAPIService) {
    this.communityTagsSource = new TaskCompletionSource<>();
    this.communityTagsTask = communityTagsSource.getTask();
    this.apeAPIService = apeAPIService;
  }

  @Override
  public void onFailure(Call<List<PathogenCommunityTagResponse>> call, Throwable t) {
    communityTagsSource.setException(new TaskException("Fetching tags failed.", t));
  }

  @Override
  public void onResponse(Call<List<PathogenCommunityTagResponse>> call,
      Response<List<PathogenCommunityTagResponse>> response) {
    final List<PathogenCommunityTagResponse> pathogenMinimalResponses = response.body();
    // A 204 response carries no body, so it is checked before the body.
    if (response.raw().code() == 204) {
      // Collections.emptyList is immutable, so callers that want to add tags must copy the list
      // first.
      communityTagsSource.setResult(Collections.emptyList());
    } else if (pathogenMinimalResponses == null || response.raw().code() != 200) {
      communityTagsSource.setException(new TaskException("Fetching tags failed with status code "
          + response.raw().code()));
    } else {
      communityTagsSource.setResult(pathogenMinimalResponses);
    }
  }

}
