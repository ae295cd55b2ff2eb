/*
 * Checks how suspendedNetworkPostRequest turns a response, a thrown exception or a body that
 * cannot be mapped into a Success or a Failure, and which callback it fires on the way. Each test
 * passes the helper a lambda that yields or throws the response. The fields record what the
 * callbacks received, and the assertions read them afterwards.
 */
package com.lanrotro.plantix.network

import com.lanrotro.plantix.domain.Failure
import com.lanrotro.plantix.domain.FailureType
import com.lanrotro.plantix.domain.Success
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class SuspendedNetworkPostRequestTest {

    /**
     * Set only by the callbacks. JUnit builds a new instance for each test, so every test starts
     * with all three fields null.
     */
    private var apiFailureCode: Int? = null
    private var mappingFailure: MappingException? = null
    private var succeeded: Int? = null

    /**
     * Blocks on the suspend call and returns its result. Only code 200 is valid, the body is taken
     * with body()!!, and map parses the string to Int, so "42" maps to 42.
     */
    private fun request(response: () -> Response<String>) = runBlocking {
        suspendedNetworkPostRequest<String, Int, String>(
            request = { response() },
            createRequest = { "body" },
            validResponseCodes = listOf(200),
            map = { toInt() },
            getBody = { it.body()!! },
            onSuccess = { succeeded = it },
            onApiFailure = { code, _ -> apiFailureCode = code },
            onMappingFailure = { mappingFailure = it },
        )
    }

    /**
     * An error response with an empty body and no media type, so only the status code differs
     * between tests.
     */
    private fun error(code: Int) = Response.error<String>(code, "".toResponseBody(null))

    @Test
    fun validResponseIsMappedAndReported() {
        assertEquals(Success(42), request { Response.success("42") })
        assertEquals(42, succeeded)
    }

    @Test
    fun ioErrorMayBeRetried() {
        assertEquals(Failure(FailureType.RETRY), request { throw IOException("offline") })
    }

    @Test
    fun serverUnavailableIsFatalWithoutApiFailure() {
        // 503 comes back FATAL without calling onApiFailure, while the 404 below does call it.
        assertEquals(Failure(FailureType.FATAL), request { error(503) })
        assertNull(apiFailureCode)
    }

    @Test
    fun otherInvalidCodeIsReportedAndFatal() {
        assertEquals(Failure(FailureType.FATAL), request { error(404) })
        assertEquals(404, apiFailureCode)
    }

    @Test
    fun unmappableBodyIsAFatalMappingFailure() {
        assertEquals(Failure(FailureType.FATAL), request { Response.success("not a number") })
        // The parse error reaches onMappingFailure wrapped as the cause of a MappingException.
        assertTrue(mappingFailure?.cause is NumberFormatException)
    }
}
