/*
 * Runs as a background WorkManager job that reads the user id, language, telephone and coordinates
 * put in its input by sendUserTelephoneNumber. It posts them synchronously through
 * OperatorAPIService and turns the outcome into a WorkManager result. Only a network-level
 * IOException asks WorkManager to retry; an HTTP error response is reported and the job still ends
 * as a success.
 */
package com.lanrotro.plantix.database.repositories.operator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.OperatorAPIService;
import com.lanrotro.plantix.api.models.operator.PostUserTelephoneRequest;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SendTelephoneWorker extends Worker {

    public OperatorAPIService operatorAPIService;

    public SendTelephoneWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.operatorAPIService = APIClient.getInstance().operatorAPIService;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        String userId = inputData.getString("user_id");
        String language = inputData.getString("language");
        String telephone = inputData.getString("telephone");
        // A missing coordinate is read as 0.0.
        double latitude = inputData.getDouble("latitude", 0.0);
        double longitude = inputData.getDouble("longitude", 0.0);

        Call<Void> call = postUserTelephone(userId, language, telephone, latitude, longitude);
        try {
            // execute blocks until the response arrives, and doWork runs on a background thread
            // provided by WorkManager.
            Response<Void> response = call.execute();
            if (response.isSuccessful()) {
                return Result.success();
            } else {
                CatchedExceptionHandler.printAndReport(new IOException("Posting user telephone number failed with status code " + response.raw().code()));
                // A non-successful status is reported but not retried, because the same request
                // would probably fail again.
                return Result.success();
            }
        } catch (IOException e) {
            Budgie.e(e);
            // A network failure returns retry, so WorkManager runs the job again later under its
            // backoff policy.
            return Result.retry();
        }
    }

    /**
     * The user id goes to the API call as its own argument, while language, telephone and
     * coordinates go into the request body.
     */
    private Call<Void> postUserTelephone(String userId, String language, String telephoneNumber, double latitude, double longitude) {
        PostUserTelephoneRequest requestBody = new PostUserTelephoneRequest();
        requestBody.userLanguage = language;
        requestBody.userTelephone = telephoneNumber;
        requestBody.latitude = latitude;
        requestBody.longitude = longitude;
        return operatorAPIService.postUserTelephone(userId, requestBody);
    }
}
