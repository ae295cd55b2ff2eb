/*
 * Shows the system dialog held by a location-service resolution PendingIntent and reports whether
 * the user accepted it. The companion entry point adds a headless fragment under a fixed tag and
 * listens for a fragment result on the activity's fragment manager. The fragment launches the
 * intent sender from onCreate. Once resumed, it posts a boolean result and removes itself, and the
 * listener passes the boolean to the caller's callback and unregisters.
 */
package com.lanrotro.plantix.location

import android.app.Activity.RESULT_OK
import android.app.PendingIntent
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.UiThread
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

internal class LocationServiceRequest : Fragment() {

    /**
     * Registered at construction, before the fragment starts, as the activity-result API requires.
     * Any result code other than RESULT_OK, including a dismissed dialog, is reported as not
     * activated.
     */
    private val locationServiceContract = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // The user agreed to the system dialog, so the service is treated as activated.
            this.lifecycleScope.launch {
                lifecycle.withResumed {
                    publishResult(wasServiceActivated = true)
                }
            }
        } else {
            publishResult(wasServiceActivated = false)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pendingIntent: PendingIntent = BundleCompat.getParcelable(requireArguments(), KEY_RESOLUTION, PendingIntent::class.java)
            ?: throw IllegalStateException("No resolution set.")
        val request: IntentSenderRequest = IntentSenderRequest.Builder(pendingIntent).build()
        // Launched only on first creation; after recreation the dialog is already up and its
        // outcome still arrives through the registered contract.
        if (savedInstanceState == null) {
            locationServiceContract.launch(request)
        }
    }

    /**
     * Suspends until the fragment is resumed, so the result and the removal transaction are never
     * issued while its state is saved.
     */
    @UiThread
    fun publishResult(wasServiceActivated: Boolean) {
        this.lifecycleScope.launch {
            lifecycle.withResumed {
                parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putBoolean(RESULT_KEY, wasServiceActivated) })
                removeFragment(parentFragmentManager)
            }
        }
    }

    companion object {
        private const val KEY_RESOLUTION = "KEY_RESOLUTION"
        private const val TAG = "DeviceLocationServiceActivationFragment"
        private const val REQUEST_KEY = "$TAG.REQUEST_KEY"
        private const val RESULT_KEY = "$TAG.RESULT"

        /**
         * If a request fragment already exists, no second one is added, yet the listener below
         * replaces any earlier one for the key, so only the latest callback fires.
         */
        fun requestServiceActivation(
            activity: FragmentActivity,
            resolution: PendingIntent,
            onRequestResult: ((wasServiceActivated: Boolean) -> Unit)
        ) {
            val supportFragmentManager: FragmentManager = activity.supportFragmentManager
            addFragmentIfNeeded(supportFragmentManager, resolution)
            // Bound to the activity's lifecycle: results are delivered only while it is at least
            // started, and the listener goes away when it is destroyed.
            supportFragmentManager.setFragmentResultListener(REQUEST_KEY, activity) { key, result ->
                if (key == REQUEST_KEY) {
                    onRequestResult.invoke(result.getBoolean(RESULT_KEY))
                    supportFragmentManager.clearFragmentResultListener(REQUEST_KEY)
                }
            }
        }

        private fun addFragmentIfNeeded(supportFragmentManager: FragmentManager, resolution: PendingIntent) {
            val fragment = findFragment(supportFragmentManager)
            if (fragment == null) {
                val newFragment = LocationServiceRequest()
                newFragment.arguments = Bundle().apply { putParcelable(KEY_RESOLUTION, resolution) }
                // Allowing state loss lets the request start even after the activity has saved its
                // state.
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, newFragment, TAG)
                    .commitAllowingStateLoss()
            }
        }
        private fun removeFragment(supportFragmentManager: FragmentManager) {
            val fragment = findFragment(supportFragmentManager)
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
                supportFragmentManager.clearFragmentResultListener(REQUEST_KEY)
            }
        }
        private fun findFragment(supportFragmentManager: FragmentManager): Fragment? {
            return supportFragmentManager.findFragmentByTag(TAG)
        }
    }
}
