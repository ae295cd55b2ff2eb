package com.lanrotro.plantix

import android.view.View
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.concurrent.Executor
import org.junit.Assert.assertTrue

/** WorkManager for a test, with the app's worker factories as App hands them to WorkManager. */
fun App.useTestWorkManager(executor: Executor = SynchronousExecutor()) =
    WorkManagerTestInitHelper.initializeTestWorkManager(
        this, Configuration.Builder().setWorkerFactory(workManagerConfiguration.workerFactory).setExecutor(executor).build()
    )

/** Taps a view as a user can: it is shown on the screen and has a size. */
fun tap(view: View) {
    assertTrue("$view cannot be seen", view.isShown && view.width > 0 && view.height > 0)
    view.performClick()
}
