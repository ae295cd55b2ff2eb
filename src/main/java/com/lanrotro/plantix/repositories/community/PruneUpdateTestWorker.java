/*
 * Reads three input values with defaults, logs them, and returns a result chosen only by the
 * succeed flag.
 */
package com.lanrotro.plantix.repositories.community;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lanrotro.plantix.forum.log.Budgie;

/**
 * Test worker that logs its input and succeeds or fails as requested by its input data.
 */
public class PruneUpdateTestWorker extends Worker {
    public PruneUpdateTestWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        // Missing values default to -1 for the id and to false for both flags, so work without
        // input data fails and also logs the should-not-execute error.
        int data = inputData.getInt("data", -1);
        boolean succeed = inputData.getBoolean("succeed", false);
        boolean shouldBeExecuted = inputData.getBoolean("shouldBeExecuted", false);
        Budgie.i("(" + data + ") Success: " + succeed);
        if (!shouldBeExecuted) {
            // This only logs; the worker still returns the result chosen by succeed.
            Budgie.e("This worker with id " + data + " should NOT execute!");
        }
        return succeed ? new Result.Success() : new Result.Failure();
    }
}
