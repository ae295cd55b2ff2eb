/*
 * A Retrofit callback that settles a Play services Task with the outcome of a crop advisory teaser
 * request, so callers read teaserTask. A 404 or 204 status completes the task with a null result.
 * A 200 status with a body completes it with the body. Any other response, or a transport failure,
 * completes it with a TaskException that names cropKey.
 */
package com.lanrotro.plantix.tasks.calendar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.api.models.ape.CropAdvisoryTeaserEventResponse;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCropAdvisoryTeaserEventsTask implements Callback<CropAdvisoryTeaserEventResponse> {
    /**
     * The task is taken from this completion source once. A completion source can be settled only
     * once, so each instance serves a single request.
     */
    public final TaskCompletionSource<CropAdvisoryTeaserEventResponse> teaserDataSource;
    public final Task<CropAdvisoryTeaserEventResponse> teaserTask;
    public final ApeAPIService apeAPIService;
    /**
     * Used here only in failure messages. It appears as "null" there if it was never set.
     */
    public String cropKey;

    public static String debugFakeDay = null;


    public GetCropAdvisoryTeaserEventsTask(ApeAPIService apeAPIService) {
        this.teaserDataSource = new TaskCompletionSource<>();
        this.teaserTask = teaserDataSource.getTask();
        this.apeAPIService = apeAPIService;
    }

    @Override
    public void onResponse(final Call<CropAdvisoryTeaserEventResponse> call, final Response<CropAdvisoryTeaserEventResponse> response) {
        final CropAdvisoryTeaserEventResponse body = response.body();
        int code = response.code();
        // Both statuses mean "no teaser data" and count as success, with a null result.
        if (code == 404 || code == 204) {
            teaserDataSource.setResult(null);
        } else if (body != null && code == 200) {
            if (!PeatPreferences.ADVISORY_VISITED.get(false)) {
                ((PeatPreferences.PrefImpl) PeatPreferences.ADVISORY_VISITED).set(false);
            }
            teaserDataSource.setResult(body);
        } else {
            teaserDataSource.setException(new TaskException("Fetching advisory teaser events failed with status code " + response.code() + " for cropKey: " + cropKey));
        }
    }

    @Override
    public void onFailure(Call<CropAdvisoryTeaserEventResponse> call, Throwable t) {
        // The throwable is passed as the cause, so the underlying network or parsing error stays
        // attached to the TaskException.
        teaserDataSource.setException(new TaskException("Fetching advisory teaser events failed for cropKey: " + cropKey, t));
    }
}
