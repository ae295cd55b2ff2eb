/*
 * Acts as the Retrofit callback for a weather request and turns its outcome into a Play services
 * Task. Callers pass this object as the callback and listen on weatherDataTask. A successful 200
 * response with a body completes the task with the body. Any other response or a transport failure
 * reports a TaskException to the handler and fails the task with that same exception.
 */
package com.lanrotro.plantix.tasks.weather;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lanrotro.plantix.data.api.ApeAPIService;
import com.lanrotro.plantix.data.api.models.ape.WeatherResponse;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.data.tasks.TaskException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Task for getting weather data from APE API
 *
 */
public final class GetWeatherTask implements Callback<WeatherResponse> {

    public final ApeAPIService weatherApi;
    public final CaughtExceptionHandler exceptionHandler;

    /**
     * A TaskCompletionSource can only be completed once, so each instance serves a single call.
     */
    public TaskCompletionSource<WeatherResponse> weatherDataSource;
    public Task<WeatherResponse> weatherDataTask;

    /**
     * Constructor
     *
     * @param weatherApi APE API
     * @param exceptionHandler Exception handler
     */
    public GetWeatherTask(ApeAPIService weatherApi, CaughtExceptionHandler exceptionHandler) {
        this.weatherDataSource = new TaskCompletionSource<>();
        this.weatherDataTask = weatherDataSource.getTask();
        this.weatherApi = weatherApi;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable t) {
        // The transport error becomes the cause, while the message stays fixed.
        TaskException exception = new TaskException("Weather could not be loaded. ", t);
        exceptionHandler.report(exception);
        weatherDataSource.setException(exception);
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        WeatherResponse body = response.body();
        // Only status 200 with a non-null body counts as success; a 201 or 204 response, or a
        // missing body, fails the task with the status code in the message.
        if (body != null && response.raw().code() == 200) {
            weatherDataSource.setResult(body);
        } else {
            TaskException exception = new TaskException("Fetching weather failed with status code " + response.raw().code());
            exceptionHandler.report(exception);
            weatherDataSource.setException(exception);
        }
    }
}
