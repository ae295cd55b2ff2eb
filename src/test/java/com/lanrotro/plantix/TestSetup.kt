package com.lanrotro.plantix

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.concurrent.Executor

/** WorkManager for a test, with the app's worker factories as App hands them to WorkManager. */
fun App.useTestWorkManager(executor: Executor = SynchronousExecutor()) =
    WorkManagerTestInitHelper.initializeTestWorkManager(
        this, Configuration.Builder().setWorkerFactory(workManagerConfiguration.workerFactory).setExecutor(executor).build()
    )
