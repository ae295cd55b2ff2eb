/*
 * Keeps the operator rollout state in preferences and decides which operator action this user
 * gets. Each user draws a fixed random roll from 1 to 100 per feature, and the config response
 * sets the rollout percentages. The user falls inside a rollout when their roll is at or below the
 * percentage, and getOperatorAction reads these preferences on every call. The user's telephone
 * number is stored locally and then uploaded by a WorkManager job that runs SendTelephoneWorker.
 */
package com.lanrotro.plantix.database.repositories.operator;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.OperatorAPIService;
import com.lanrotro.plantix.api.models.operator.OperatorConfigResponse;
import com.lanrotro.plantix.tracking.Firebase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * This repository is used to store the rollout status for the operator.
 **/
public class OperatorRepositoryImpl implements OperatorRepository {
    public static volatile OperatorRepositoryImpl instance;

    public OperatorAPIService operatorAPIService;

    public OperatorRepositoryImpl() {
        this.operatorAPIService = APIClient.getInstance().operatorAPIService;
    }

    /**
     * The same double-checked locking as the language repository, so only one instance is created.
     */
    public static OperatorRepository getInstance() {
        if (instance == null) {
            synchronized (OperatorRepositoryImpl.class) {
                if (instance == null) {
                    instance = new OperatorRepositoryImpl();
                }
            }
        }
        return instance;
    }

    public final void handleOperatorConfigResponse(OperatorConfigResponse response) {
        // Without a rollOut block, both percentages are set to 100. Because rolls never exceed
        // 100, the user then gets the call action.
        if (response.rollOut != null) {
            // Fractions become whole percents with rounding, e.g. 0.25 becomes 25 and 0.999
            // becomes 100.
            int probabilityOperator = (int) Math.round(response.rollOut.probabilityOperator * 100.0);
            int probabilityCall = (int) Math.round(response.rollOut.probabilityCall * 100.0);

            validateAndStoreUserRollOut(probabilityOperator, probabilityCall);

            String channel = response.rollOut.channel;
            // The channel is stored only once, while the preference is empty; later responses
            // cannot change it, and a missing channel defaults to "call".
            String prefChannel = PeatPreferences.OPERATOR_CHANNEL.get("");
            if (prefChannel.isEmpty()) {
                if (channel == null) {
                    channel = OperatorAction.ACTION_CALL;
                }
                PeatPreferences.OPERATOR_CHANNEL.set(channel);
            }
        } else {
            validateAndStoreUserRollOut(100, 100);
        }
        // The stored operator number is overwritten only when the response carries one.
        if (response.operatorTelephone != null) {
            PeatPreferences.OPERATOR_TELEPHONE_OPERATOR.set(response.operatorTelephone);
        }
    }

    public final void validateAndStoreUserRollOut(int probabilityOperator, int probabilityCall) {
        // The rolls are drawn before the percentages are stored, so the action computed below
        // always has both values to compare.
        storeUserRollOutRoll(PeatPreferences.OPERATOR_ROLL_OPERATOR);
        storeUserRollOutRoll(PeatPreferences.OPERATOR_ROLL_CALL);
        storeRollOutPercentage(PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR, probabilityOperator);
        storeRollOutPercentage(PeatPreferences.OPERATOR_ROLL_OUT_CALL, probabilityCall);

        String action = getActionBasedOnRollOut();
        if (action.equals(OperatorAction.ACTION_NONE)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            Firebase.firebaseAnalytics.logEvent("operator_outside_roll_out", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            Firebase.firebaseAnalytics.logEvent("operator_within_roll_out", bundle);
        }
    }

    /**
     * Example: with a current value of 30, a new value of 20 leaves 30 in place, 50 stores 50 and
     * 0 stores 0.
     */
    public final void storeRollOutPercentage(PeatPreferences.Pref<Integer> rollOutPref, int newRollOutPercentage) {
        int currentRollOut = rollOutPref.get(0);
        // Only update rollout percentage if new > current percentage
        // Or when it goes from > 0 to 0. Then stop rollout.
        if (newRollOutPercentage > currentRollOut || currentRollOut > 0 && newRollOutPercentage == 0) {
            rollOutPref.set(newRollOutPercentage);
        }
    }

    public final void storeUserRollOutRoll(PeatPreferences.Pref<Integer> rollPref) {
        // A value of -1 marks a missing roll. nextInt's upper bound is exclusive, so the roll lies
        // from 1 to 100 and is kept for all later checks.
        int currentRoll = rollPref.get(-1);
        if (currentRoll == -1) {
            currentRoll = ThreadLocalRandom.current().nextInt(1, 101);
            rollPref.set(currentRoll);
        }
    }

    public String getUserTelephoneNumber() {
        String telephone = PeatPreferences.OPERATOR_TELEPHONE_USER.get("");
        if (telephone.isEmpty()) {
            return null;
        } else {
            return telephone;
        }
    }

    public final String getActionBasedOnRollOut() {
        // Before any config arrives, the defaults give a roll of 100 against a rollout of 0, so
        // the action is none.
        int rollOperator = PeatPreferences.OPERATOR_ROLL_OPERATOR.get(100);
        int rollOutOperator = PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR.get(0);

        String action = OperatorAction.ACTION_NONE;
        // Example: an operator roll of 20 against a rollout of 25 is inside. A call roll of 60
        // against a call rollout of 50 is outside, so the action is fake_door.
        if (rollOperator <= rollOutOperator) {
            int rollCall = PeatPreferences.OPERATOR_ROLL_CALL.get(100);
            int rollOutCall = PeatPreferences.OPERATOR_ROLL_OUT_CALL.get(0);
            if (rollCall <= rollOutCall) {
                action = OperatorAction.ACTION_CALL;
            } else {
                action = OperatorAction.ACTION_FAKE_DOOR;
            }
            // Operator fully rolled out with call at 0 means the operator is active
            if (rollOutOperator == 100 && rollOutCall == 0) {
                action = OperatorAction.ACTION_ACTIVE;
            }
        }
        return action;
    }

    public OperatorAction getOperatorAction() {
        // Each getter reads preferences when called, so a held instance reflects later config
        // updates.
        return new OperatorAction() {

            public String getAction() {
                return getActionBasedOnRollOut();
            }

            public String getChannel() {
                return PeatPreferences.OPERATOR_CHANNEL.get(OperatorAction.ACTION_CALL);
            }

            public String getOperatorTelephoneNumber() {
                // The number the operator config stored; null while none was received.
                String telephone = PeatPreferences.OPERATOR_TELEPHONE_OPERATOR.get("");
                return telephone.isEmpty() ? null : telephone;
            }
        };
    }

    public void sendUserTelephoneNumber(@NonNull String userId, @NonNull String language, @NonNull Location location, @NonNull String telephoneNumber) {
        // The number is stored before the upload, so getUserTelephoneNumber returns it even while
        // the job is still pending.
        PeatPreferences.OPERATOR_TELEPHONE_USER.set(telephoneNumber);

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("user_id", userId);
        dataMap.put("language", language);
        dataMap.put("telephone", telephoneNumber);
        dataMap.put("latitude", location.getLatitude());
        dataMap.put("longitude", location.getLongitude());
        Data inputData = new Data.Builder().putAll(dataMap).build();

        // The job waits until a network is connected before it runs.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest sendTelephoneRequest = new OneTimeWorkRequest.Builder(SendTelephoneWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance().enqueue(sendTelephoneRequest);
    }
}
