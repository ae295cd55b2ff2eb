/*
 * Sets the active NetworkInfo on the shadow ConnectivityManager and checks what ConnectivityUtils
 * reports as connected, as Wi-Fi and as connection type. network() builds an available NetworkInfo
 * of the given type, with subtype 0, that reports connected only when its state is CONNECTED. With
 * no active network, or with one that is still connecting, "unknown" is expected.
 */
package com.lanrotro.plantix.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ConnectivityUtilsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun activeNetwork(info: NetworkInfo?) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each call replaces the previous active network, so one test can switch from Wi-Fi to
        // mobile.
        shadowOf(manager).setActiveNetworkInfo(info)
    }

    private fun network(type: Int, state: NetworkInfo.DetailedState) =
        ShadowNetworkInfo.newInstance(state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED)

    @Test
    fun noNetworkIsOfflineAndUnknown() {
        // With no active network, all three answers fall back: offline, not Wi-Fi, "unknown".
        activeNetwork(null)
        assertFalse(ConnectivityUtils.isNetworkConnected(context))
        assertFalse(ConnectivityUtils.isWifiConnected(context))
        assertEquals("unknown", ConnectivityUtils.getConnectionType(context))
    }

    @Test
    fun connectedWifiAndMobileAreTold() {
        activeNetwork(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED))
        assertTrue(ConnectivityUtils.isWifiConnected(context))
        assertEquals("wifi", ConnectivityUtils.getConnectionType(context))

        activeNetwork(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED))
        assertTrue(ConnectivityUtils.isNetworkConnected(context))
        assertFalse(ConnectivityUtils.isWifiConnected(context))
        assertEquals("mobile", ConnectivityUtils.getConnectionType(context))
    }

    @Test
    fun aNetworkStillConnectingCountsAsOffline() {
        // CONNECTING makes isConnected false even though the network is available, so the type is
        // "unknown", not "wifi".
        activeNetwork(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTING))
        assertFalse(ConnectivityUtils.isNetworkConnected(context))
        assertEquals("unknown", ConnectivityUtils.getConnectionType(context))
    }
}
