/*
 * Plain JUnit tests of Dukaan product request rules. The contact details use case rejects a blank
 * phone number before storing anything, the request mapper refuses an empty phone number, and
 * calculateDistance returns metres between two coordinates. Settings are a dynamic proxy over
 * DukaanSettings backed by stored.
 */
package com.lanrotro.plantix.domain.dukaan

import com.lanrotro.plantix.data.repositories.mapper.DukaanProductRequestMapper
import com.lanrotro.plantix.domain.dukaan.usecase.SetProductRequestUserContactDetailsUseCase
import com.lanrotro.plantix.domain.dukaan.usecase.calculateDistance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.lang.reflect.Proxy

class ProductRequestRulesTest {

    /**
     * Keys are method names without their prefix, so setDukaanUserContactName writes
     * DukaanUserContactName and getDukaanUserContactName reads it back.
     */
    private val stored = mutableMapOf<String, Any?>()

    // Settings that keep what they are given, through the interface's setters.
    private val settings = Proxy.newProxyInstance(
        DukaanSettings::class.java.classLoader, arrayOf(DukaanSettings::class.java)
    ) { _, method, args ->
        when {
            // A setter stores its first argument. Any other method returns null.
            method.name.startsWith("set") -> stored[method.name.removePrefix("set")] = args?.get(0)
            method.name.startsWith("get") -> stored[method.name.removePrefix("get")]
            else -> null
        }
    } as DukaanSettings

    @Test
    fun blankPhoneNumberIsNotStored() {
        val setDetails = SetProductRequestUserContactDetailsUseCase(settings)
        val error = assertThrows(IllegalArgumentException::class.java) { setDetails("Ravi", " ") }
        assertEquals("Can't store blank phone number.", error.message)
        // The name is also unset, so nothing was written when the phone number was blank.
        assertNull(settings.getDukaanUserContactName())
        setDetails("Ravi", "+919876543210")
        assertEquals("+919876543210", settings.getDukaanUserContactPhoneNumber())
    }

    @Test
    fun requestWithEmptyPhoneNumberIsRefused() {
        val error = assertThrows(IllegalArgumentException::class.java) {
            runBlocking {
                DukaanProductRequestMapper.map("user", "p1", null, ProductRequestUserContactDetails("Ravi", ""), 17.4, 78.5)
            }
        }
        assertEquals("Can't create product request without user phone number.", error.message)
        val request = runBlocking {
            DukaanProductRequestMapper.map("user", "p1", null, ProductRequestUserContactDetails("Ravi", "+919876543210"), 17.4, 78.5)
        }
        assertEquals("+919876543210", request.userPhoneNumber)
    }

    @Test
    fun distanceIsComputedFromLatitudeAndLongitude() {
        // One degree of latitude is about 111.2 km.
        assertEquals(111_195, calculateDistance(17.0, 78.0, 18.0, 78.0), 50)
    }

    /**
     * Compares whole numbers as doubles within the given delta.
     */
    private fun assertEquals(expected: Int, actual: Int, delta: Int) = assertEquals(expected.toDouble(), actual.toDouble(), delta.toDouble())
}
