/*
 * Checks that AppSettingsImpl persists what its suspend setters write. The first emission of the
 * matching flow returns each stored value, and a second instance built on the same application
 * context reads the first one's writes. Setting null clears the pending chat id, and a blank user
 * id is refused with an exception.
 */
package com.lanrotro.plantix.data.database

import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.AppTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Settings written through AppSettingsImpl are read back from its DataStore.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AppSettingsImplTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own instance,
     * while the stored values sit behind the shared application context.
     */
    private val settings = AppSettingsImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun storedValuesAreReadBack() = runBlocking {
        settings.setUserId("user-1")
        settings.setAccountPageBadgeActive(true)
        settings.setPendingChatBotFeedbackChatId("chat-9")

        assertEquals("user-1", settings.userId.first())
        assertTrue(settings.isAccountPageBadgeActive.first())
        assertEquals("chat-9", settings.pendingChatBotFeedbackChatId.first())

        // Passing null removes the stored chat id, so the flow then emits null instead of the
        // earlier "chat-9".
        settings.setPendingChatBotFeedbackChatId(null)
        assertNull(settings.pendingChatBotFeedbackChatId.first())
    }

    @Test
    fun settingWrittenBeforeARestartIsReadByTheNextInstance() = runBlocking {
        settings.setUserId("user-2")
        settings.setDukaanUserContactName("Asha")

        // The new instance is built only after the writes, so "user-2" and "Asha" can only reach
        // it through what the first instance stored.
        val afterRestart = AppSettingsImpl(ApplicationProvider.getApplicationContext())
        assertEquals("user-2", afterRestart.userId.first())
        assertEquals("Asha", afterRestart.getDukaanUserContactName())
    }

    @Test
    fun blankUserIdIsRejected() {
        // runBlocking sits inside the lambda because assertThrows takes a plain block and
        // setUserId suspends; an id of only a space counts as blank.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { settings.setUserId(" ") } }
    }
}
