package com.lanrotro.plantix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The ids that the given R$ classes and the code's literal ids name keep their values in the built resources.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ResourceIdsTest {

    @Test
    fun givenIdsResolveToTheirResources() {
        val resources = ApplicationProvider.getApplicationContext<Context>().resources

        // community_account/R$layout.java: account_feedback_banner=0x7f0d001c
        assertEquals(0x7f0d001c, com.lanrotro.plantix.community_account.R.layout.account_feedback_banner)
        assertEquals("account_feedback_banner", resources.getResourceEntryName(0x7f0d001c))
        // sade/ConfirmMatchActivity sets its title with the literal 2131887108
        assertEquals("sade_confirm_match_preferred_retailer_title", resources.getResourceEntryName(2131887108))
        assertTrue(resources.getString(2131887108).isNotBlank())
    }
}
