/*
 * Tests PhoneAuth as built for the alpha flavor, with every collaborator replaced by a proxy. The
 * SignInSettings fake keeps setter values in a map keyed by property name and returns them from
 * the getters. The SignUpListener fake records failure messages, and the code callback records the
 * numbers a code was sent to. Each verification runs on a new PhoneAuth and is followed by idling
 * the main looper. The tests then read those three collections.
 */
package com.lanrotro.plantix.sign_in

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.core.BuildInformation
import com.lanrotro.plantix.core.LocalizedResourcesProvider
import com.lanrotro.plantix.domain.sign_in.SignInSettings
import com.lanrotro.plantix.sign_in.legacy.auth.PhoneAuth
import com.lanrotro.plantix.sign_in.legacy.auth.SignUpListener
import com.lanrotro.plantix.tracking.AnalyticsService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Alpha builds verify only the internal test numbers; any other number fails before anything is stored. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class PhoneAuthInternalNumberTest {

    /**
     * For example, setPhoneSignInNumber(x) lands under "PhoneSignInNumber", the key checked after
     * a refused number.
     */
    private val stored = mutableMapOf<String, Any?>()
    /**
     * Each entry is argument index 2 of onSignInFailed, taken as the failure message.
     */
    private val failures = mutableListOf<String>()
    private val codesSentTo = mutableListOf<String>()

    /**
     * A method without parameters gets a null args array from the proxy; it is replaced by an
     * empty array so answers can index args uniformly.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray())
        } as T

    /**
     * Only getFlavor gets an answer (ALPHA); every other BuildInformation call returns null.
     */
    private fun alphaPhoneAuth() = PhoneAuth(
        fake<AnalyticsService> { _, _ -> null },
        fake<LocalizedResourcesProvider> { _, _ -> RuntimeEnvironment.getApplication().resources },
        fake<BuildInformation> { name, _ -> if (name == "getFlavor") BuildInformation.Flavor.ALPHA else null },
        fake<SignInSettings> { name, args ->
            when {
                // put returns the previous value; let { null } discards it so a setter call
                // answers null.
                name.startsWith("set") -> stored.put(name.removePrefix("set"), args[0]).let { null }
                name.startsWith("get") -> stored[name.removePrefix("get")]
                else -> null
            }
        },
    )

    /**
     * The activity is only constructed, not set up. The code callback records the number it was
     * given.
     */
    private fun verify(number: String) = alphaPhoneAuth().verifyPhoneNumber(
        Robolectric.buildActivity(AppCompatActivity::class.java).get(), "Tester", number,
        { codesSentTo += it },
        fake<SignUpListener> { name, args -> if (name == "onSignInFailed") failures += args[2] as String; null },
    ).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun otherNumbersFailInAlpha() {
        // This number is not one of the internal test numbers, so it must fail exactly once.
        verify("+919876543210")
        assertEquals(1, failures.size)
        // The failure happens before anything is written, so the stored number stays unset.
        assertNull(stored["PhoneSignInNumber"])
    }

    @Test
    fun internalNumbersGetACode() {
        // An internal number passes the alpha check and a code is sent to exactly that number.
        verify("+910000000001")
        assertEquals(emptyList<String>(), failures)
        // No failure was reported, and exactly one code went out.
        assertEquals(listOf("+910000000001"), codesSentTo)
    }
}
