/*
 * Adapts a Retrofit weather call to a Play services Task: this object is the call's callback, and
 * each outcome completes weatherDataTask through the shared TaskCompletionSource. A 200 response
 * with a body becomes the task result, while network failures and all other responses are reported
 * to the CaughtExceptionHandler and set as the task's exception.
 */
package com.lanrotro.plantix.data.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GetWeatherTask implements Callback<WeatherResponse> {

    public final ApeAPIService weatherApi;
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * A TaskCompletionSource completes only once, so one instance serves one call; a second
     * setResult or setException would throw IllegalStateException.
     */
    public TaskCompletionSource<WeatherResponse> weatherDataSource = new TaskCompletionSource<>();
    public Task<WeatherResponse> weatherDataTask = weatherDataSource.getTask();

    public GetWeatherTask(ApeAPIService weatherApi, CaughtExceptionHandler exceptionHandler) {
        this.weatherApi = weatherApi;
        this.exceptionHandler = exceptionHandler;
    }


    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable t) {
        TaskException exception = new TaskException("Weather could not be loaded. ", t);
        exceptionHandler.report(exception);
        weatherDataSource.setException(exception);
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        WeatherResponse weatherResponse = response.body();
        // Any code other than 200, even another 2xx, or a null body counts as a failure.
        if (weatherResponse != null && response.code() == 200) {
            weatherDataSource.setResult(weatherResponse);
        } else {
            TaskException exception = new TaskException("Fetching weather failed with status code " + response.code());
            exceptionHandler.report(exception);
            weatherDataSource.setException(exception);
        }
    }
}
