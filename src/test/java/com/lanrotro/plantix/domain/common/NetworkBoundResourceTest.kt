/*
 * Robolectric tests, run with the plain Application, of NetworkBoundResource states and
 * FcmExecutors.mapOnSuccess. Loading, success, error and empty pass through mapOnSuccess in order;
 * only success is mapped, so "four" becomes 4, and the error keeps the same throwable. An empty
 * resource calls only onEmpty. success rejects null, and a loading resource has no data to read.
 */
package com.lanrotro.plantix.domain.common

import androidx.lifecycle.MutableLiveData
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.domain.common.NetworkBoundResource.Status
import com.lanrotro.plantix.util.FcmExecutors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The states of the old repositories' results, as the profile and post screens map them.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class NetworkBoundResourceTest {

    @Test
    fun mapOnSuccessMapsOnlySuccessAndPassesTheOtherStatesOn() {
        val source = MutableLiveData<NetworkBoundResource<String>>()
        val seen = mutableListOf<NetworkBoundResource<Int>>()
        // observeForever needs no lifecycle owner, so every value set on source is passed straight
        // on to seen.
        FcmExecutors.mapOnSuccess(source) { it.length }.observeForever { seen += it }
        val failure = IllegalStateException("offline")

        source.value = NetworkBoundResource.loading()
        source.value = NetworkBoundResource.success("four")
        source.value = NetworkBoundResource.error(failure)
        source.value = NetworkBoundResource.empty()

        assertEquals(listOf(Status.LOADING, Status.SUCCESS, Status.ERROR, Status.EMPTY), seen.map { it.state })
        assertEquals(4, seen[1].data)
        assertSame(failure, seen[2].throwable)
    }

    @Test
    fun eachStatusCallsOnlyItsListenerAndGuardsItsPayload() {
        val calls = mutableListOf<String>()
        NetworkBoundResource.empty<String>()
            .onSuccess { calls += "success" }.onEmpty { calls += "empty" }.onFailure { calls += "failure" }

        assertEquals(listOf("empty"), calls)
        assertThrows(NullPointerException::class.java) { NetworkBoundResource.success<String>(null) }
        // Reading data of a loading resource throws rather than returning null.
        assertThrows(IllegalStateException::class.java) { NetworkBoundResource.loading<String>().data }
    }
}
