/*
 * Runs as a continuation after a task that yields a map from hashed phone numbers to names, asks
 * the backend which of those hashes belong to a retailer, and returns the first match with its
 * name taken from the map. then() stores the map in previousResult, enqueues the match request and
 * returns the source's task, which the Retrofit callbacks complete later. An empty map completes
 * the source with null at once and makes no request. onResponse relies on previousResult, which
 * then() sets before the request is enqueued.
 */
package com.lanrotro.plantix.repositories.sade;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.SadeAPIService;
import com.lanrotro.plantix.data.api.models.sade.MatchRetailerRequest;
import com.lanrotro.plantix.data.api.models.sade.RetailerResponse;
import com.lanrotro.plantix.data.tasks.TaskException;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.SadeRepository;

import org.jetbrains.annotations.NotNull;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagicMatchAPITask implements Continuation, Callback<List<RetailerResponse>> {

    public TaskCompletionSource<RetailerResponse> source;

    public final SadeAPIService sadeAPIService;
    public final CaughtExceptionHandler exceptionHandler;
    public final SadeRepository sadeRepository;

    /**
     * Keys must be in the same form that sadeRepository.hashPhoneNumber produces, since onResponse
     * looks the retailer up by that hash.
     */
    public Map<String, String> previousResult;

    public MagicMatchAPITask(SadeAPIService sadeAPIService, SadeRepository sadeRepository, CaughtExceptionHandler exceptionHandler) {
        source = new TaskCompletionSource<>();
        this.sadeAPIService = sadeAPIService;
        this.sadeRepository = sadeRepository;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void onFailure(@NotNull Call<List<RetailerResponse>> call, @NotNull Throwable cause) {
        final TaskException exception = new TaskException("Magic match request failed.", cause);
        this.source.setException(exception);
        exceptionHandler.report(exception);
    }

    @Override
    public void onResponse(@NotNull Call<List<RetailerResponse>> call, @NotNull Response<List<RetailerResponse>> response) {
        List<RetailerResponse> body = response.body();
        // Stricter than a plain success check: any status other than 200, and a 200 with a null
        // body, fail the task.
        if (body != null && response.code() == 200) {
            RetailerResponse retailer = null;
            // An empty list completes the task with null, meaning no retailer matched.
            if (!body.isEmpty()) {
                retailer = body.get(0);
                String hashedKey;
                try {
                    // If hashing is unavailable, the fallback key is looked up like any other;
                    // when it finds nothing, the retailer keeps the name sent by the server.
                    hashedKey = sadeRepository.hashPhoneNumber(retailer.getPhoneNumber());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    hashedKey = "";
                }
                final String name = previousResult.get(hashedKey);
                if (name != null) {
                    // Builds a copy with every field from the server retailer except the name,
                    // which comes from the map.
                    retailer = new RetailerResponse(
                            retailer.getId(),
                            name,
                            retailer.getAddress(),
                            retailer.getPhoneNumber(),
                            retailer.getVillage(),
                            retailer.getShopImageUrl(),
                            retailer.getLatitude(),
                            retailer.getLongitude(),
                            retailer.getDistance()
                    );
                }
            }
            this.source.setResult(retailer);
        } else {
            final TaskException exception = new TaskException("Magic match request failed with status code " + response.code());
            this.source.setException(exception);
            exceptionHandler.report(exception);
        }
    }

    @Override
    public Object then(@NonNull Task task) throws Exception {
        // The upstream task must yield a Map<String, String>; if it failed, getResult() throws and
        // the continuation fails with it.
        this.previousResult = (Map<String, String>) task.getResult();
        if (!this.previousResult.isEmpty()) {
            final ArrayList<String> hasNumbers = new ArrayList<>(previousResult.keySet());
            final Call<List<RetailerResponse>> call = sadeAPIService.postMatchRetailer(new MatchRetailerRequest(hasNumbers));


            call.enqueue(MagicMatchAPITask.this);
        } else {
            this.source.setResult(null);
        }
        // Callers get the pending source task, which completes only when a callback fires or, for
        // an empty map, already holds null.
        return this.source.getTask();
    }
}
