/*
 * Requests NPK calculations for given n, p and k amounts in a language and exposes the outcome as
 * a Play Services Task. get starts the Retrofit call on first use, and the callbacks complete the
 * shared completion source with the list or a TaskException.
 */
package com.lanrotro.plantix.tasks.calendar;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.NpkCalculationResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetNpkCalculationsTask implements Callback<List<NpkCalculationResponse>> {

  private final ApeAPIService apeAPIService;
  private final String isoLang;
  /**
   * The constructor takes n, p, k in that order, and the request also sends them as n, p, k,
   * regardless of the order in which they are declared here.
   */
  private final int k, n, p;
  private Task<List<NpkCalculationResponse>> task;
  private TaskCompletionSource<List<NpkCalculationResponse>> source = new TaskCompletionSource<>();

  public GetNpkCalculationsTask(ApeAPIService apeAPIService, String isoLang, int n, int p, int k) {
    this.apeAPIService = apeAPIService;
    this.isoLang = isoLang;
    this.n = n;
    this.p = p;
    this.k = k;
  }

  /**
   * The request is sent only on the first call; later calls return the same task without
   * contacting the server again.
   */
  public Task<List<NpkCalculationResponse>> get() {
    if (task == null) {
      task = source.getTask();
      apeAPIService.getNpkCalculations(isoLang, n, p, k).enqueue(this);
    }

    return task;
  }

  @Override
  public void onResponse(@NonNull Call<List<NpkCalculationResponse>> call, Response<List<NpkCalculationResponse>> response) {
    List<NpkCalculationResponse> body = response.body();
    if (body != null && response.code() == 200) {
      // The flag becomes true if any calculation has at most three ingredients. For example,
      // ingredient counts 4 and 2 succeed with the whole list, including the entry with four,
      // while counts 4 and 5 fail. An empty list also fails.
      boolean has3Ingredients = false;
      for (NpkCalculationResponse npkCalculationResponse : body) {
        has3Ingredients |= npkCalculationResponse.ingredients.size() <= 3;
      }
      if (has3Ingredients) {
        source.setResult(body);
      } else {
        source.setException(new TaskException("Calculation not consisting of 3 ingredients"));
      }
    } else {
      // A non-200 status or a missing body fails, with the status code in the message.
      source.setException(new TaskException("Fetching npk calculation failed with status code " + response.code()));
    }
  }

  @Override
  public void onFailure(@NonNull Call<List<NpkCalculationResponse>> call, Throwable t) {
    source.setException(new TaskException("Fetching npk calculation failed.", t));
  }
}
