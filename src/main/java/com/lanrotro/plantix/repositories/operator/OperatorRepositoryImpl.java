/*
 * Decides which operator variant a user sees by comparing random per-user rolls from 1 to 100 with
 * roll-out percentages, all kept in PeatPreferences. handleOperatorConfig is the entry point: it
 * turns the server's probabilities into percentages. validateAndStoreUserRollOut then stores each
 * roll once, stores the percentages under a rise-or-reset rule, reads the resulting action back
 * through getActionBasedOnRollOut and logs it to Firebase Analytics. sendUserTelephoneNumber saves
 * the number locally and queues a network-bound WorkManager job that SendTelephoneWorker runs to
 * upload it.
 */
package com.lanrotro.plantix.repositories.operator;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class OperatorRepositoryImpl implements OperatorRepository {

    private static final String ACTION_ACTIVE = "active";
    private static final String ACTION_FAKE_DOOR = "fake_door";
    private static final String ACTION_CALL = "call";
    private static final String ACTION_NONE = "none";
    private static final String CHANNEL_CALL = "call";

    private static final int MAX_ROLL = 100;
    private static final int MIN_ROLL = 1;
    private static final int NO_ROLL = -1;

    public static volatile OperatorRepositoryImpl instance;

    @NonNull
    public OperatorAPIService operatorAPIService = APIClient.getInstance().operatorAPIService;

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

    /**
     * An empty stored number is reported as null. The value is written by sendUserTelephoneNumber.
     */
    @Nullable
    public String getUserTelephoneNumber() {
        String telephoneUser = PeatPreferences.OPERATOR_TELEPHONE_USER.get("");
        return telephoneUser.isEmpty() ? null : telephoneUser;
    }

    /**
     * With nothing stored, the roll defaults to 100 and the roll-out to 0, which gives "none".
     * Example: an operator roll of 30 against a roll-out of 50 is within. A call roll of 70
     * against a call roll-out of 40 then yields "fake_door", while a call roll of 40 would yield
     * "call".
     */
    public final String getActionBasedOnRollOut() {
        String action;

        // A user is within a roll-out when the stored roll is not above the roll-out percentage.
        int rollOperator = PeatPreferences.OPERATOR_ROLL_OPERATOR.get(MAX_ROLL);
        int rollOutOperator = PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR.get(0);
        if (rollOperator <= rollOutOperator) {
            int rollCall = PeatPreferences.OPERATOR_ROLL_CALL.get(MAX_ROLL);
            int rollOutCall = PeatPreferences.OPERATOR_ROLL_OUT_CALL.get(0);
            action = rollCall <= rollOutCall ? ACTION_CALL : ACTION_FAKE_DOOR;

            // A full operator roll-out with a zero call roll-out overrides the call result. Every
            // roll is at most 100, so every user then gets "active".
            if (rollOutOperator == MAX_ROLL && rollOutCall == 0) {
                action = ACTION_ACTIVE;
            }
        } else {
            action = ACTION_NONE;
        }

        return action;
    }

    /**
     * Each getter reads preferences on every call, so the returned object reflects later config
     * changes. The channel defaults to "call".
     */
    @NonNull
    public OperatorAction getOperatorAction() {
        return new OperatorAction() {
            @NonNull
            public String getAction() {
                return getActionBasedOnRollOut();
            }

            @NonNull
            public String getChannel() {
                return PeatPreferences.OPERATOR_CHANNEL.get(CHANNEL_CALL);
            }
        };
    }

    /**
     * Stores the number before queuing, so getUserTelephoneNumber returns it even while the upload
     * is pending. The map keys must match the ones SendTelephoneWorker reads.
     */
    public void sendUserTelephoneNumber(@NonNull String userId,
                                        @NonNull String languageIso,
                                        @NonNull Location location,
                                        @NonNull String userTelephone) {
        ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_TELEPHONE_USER).set(userTelephone);

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("language", languageIso);
        map.put("telephone", userTelephone);
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        Data telephonePostData = new Data.Builder()
                .putAll(map)
                .build();

        // The job waits until a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest postTelephoneRequest = new OneTimeWorkRequest.Builder(SendTelephoneWorker.class)
                .setInputData(telephonePostData)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance().enqueue(postTelephoneRequest);
    }

    /**
     * Draws a roll only when none is stored. nextInt's upper bound is exclusive, so MAX_ROLL + 1
     * gives 1 to 100 inclusive. Keeping the first roll places a user in the same bucket across
     * config updates.
     */
    public final void storeUserRollOutRoll(@NonNull PeatPreferences.Pref<Integer> rollPreference) {
        int roll = rollPreference.get(NO_ROLL);
        if (roll == NO_ROLL) {
            Integer newRoll = ThreadLocalRandom.current().nextInt(MIN_ROLL, MAX_ROLL + 1);
            ((PeatPreferences.PrefImpl) rollPreference).set(newRoll);
        }
    }

    /**
     * Percentages only rise, except for an explicit reset to 0. With 20 stored, a new 10 keeps 20,
     * 40 stores 40, and 0 stores 0. A lower config value therefore never moves a user out of a
     * roll-out that already included them.
     */
    public final void storeRollOutPercentage(@NonNull PeatPreferences.Pref<Integer> rollOutPercentagePreference,
                                             int percentage) {
        int oldPercentage = rollOutPercentagePreference.get(0);
        if (percentage > oldPercentage || (oldPercentage > 0 && percentage == 0)) {
            Integer newPercentage = percentage;
            ((PeatPreferences.PrefImpl) rollOutPercentagePreference).set(newPercentage);
        }
    }

    /**
     * The rolls and percentages are stored before the action is read, because
     * getActionBasedOnRollOut reads all four values from preferences.
     */
    public final void validateAndStoreUserRollOut(int rollOutPercentageOperator,
                                                  int rollOutPercentageCall) {

        storeUserRollOutRoll(PeatPreferences.OPERATOR_ROLL_OPERATOR);
        storeUserRollOutRoll(PeatPreferences.OPERATOR_ROLL_CALL);

        storeRollOutPercentage(PeatPreferences.OPERATOR_ROLL_OUT_OPERATOR, rollOutPercentageOperator);
        storeRollOutPercentage(PeatPreferences.OPERATOR_ROLL_OUT_CALL, rollOutPercentageCall);

        String action = getActionBasedOnRollOut();
        if (action.equals(ACTION_NONE)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            Firebase.firebaseAnalytics.logEvent("operator_outside_roll_out", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            Firebase.firebaseAnalytics.logEvent("operator_within_roll_out", bundle);
        }
    }

    public final void handleOperatorConfig(@NonNull OperatorConfigResponse config) {
        if (config.rollOut != null) {
            // Casting truncates: a probability of 0.257 becomes 25, and 1.0 becomes 100.
            int rollOutPercentageOperator = (int) (config.rollOut.probabilityOperator * 100.0);
            int rollOutPercentageCall = (int) (config.rollOut.probabilityCall * 100.0);
            validateAndStoreUserRollOut(rollOutPercentageOperator, rollOutPercentageCall);

            // The channel is stored only while none is stored, so the first config's channel
            // stays, or "call" when that config sends none.
            String channel = config.rollOut.channel;
            String storedChannel = PeatPreferences.OPERATOR_CHANNEL.get("");
            if (storedChannel.isEmpty()) {
                ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_CHANNEL).set(channel == null ? CHANNEL_CALL : channel);
            }
        } else {
            // Without a roll-out block, both percentages become 100. Every roll is at most 100, so
            // the action resolves to "call".
            validateAndStoreUserRollOut(MAX_ROLL, MAX_ROLL);
        }

        // The operator's number is replaced only when the config carries one.
        if (config.operatorTelephone != null) {
            ((PeatPreferences.PrefImpl) PeatPreferences.OPERATOR_TELEPHONE_OPERATOR).set(config.operatorTelephone);
        }
    }
}
