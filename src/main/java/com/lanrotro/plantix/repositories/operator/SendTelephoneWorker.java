/*
 * Uploads a user's telephone number, language and coordinates to the operator API in the
 * background, using the input that OperatorRepositoryImpl.sendUserTelephoneNumber queued.
 */
package com.lanrotro.plantix.repositories.operator;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.OperatorAPIService;
import com.lanrotro.plantix.api.models.operator.PostUserTelephoneRequest;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SendTelephoneWorker extends Worker {

    @NonNull
    public OperatorAPIService operatorAPIService;

    public SendTelephoneWorker(@NonNull Context context,
                               @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        operatorAPIService = APIClient.getInstance().operatorAPIService;
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        String userId = data.getString("user_id");
        String languageIso = data.getString("language");
        String userTelephone = data.getString("telephone");
        // Coordinates missing from the input fall back to 0.
        double latitude = data.getDouble("latitude", 0);
        double longitude = data.getDouble("longitude", 0);

        PostUserTelephoneRequest request = new PostUserTelephoneRequest();
        request.userLanguage = languageIso;
        request.userTelephone = userTelephone;
        request.latitude = latitude;
        request.longitude = longitude;

        Call<Void> postUserTelephoneCall = operatorAPIService.postUserTelephone(userId, request);
        try {
            // doWork runs on a background thread, so the blocking execute is allowed here.
            Response<Void> response = postUserTelephoneCall.execute();
            // A non-2xx status is reported but still returns success, so WorkManager does not send
            // the request again.
            if (!response.isSuccessful()) {
                CaughtExceptionHandlerImpl.printAndReport(new IOException("Posting user telephone number failed with status code " + response.code()));
            }
            return Result.success();
        } catch (IOException e) {
            Budgie.e(e);
            return new Result.Retry();
        }
    }
}
