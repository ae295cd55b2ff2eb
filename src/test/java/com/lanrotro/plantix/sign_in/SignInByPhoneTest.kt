/*
 * Drives sign-in through the real screens, from the account tab of MainActivity into
 * SignInActivity, against the server started in setUp. Codes and email links are not delivered
 * anywhere; the tests read them from the log lines written under the "FirebaseAuth" tag. Each test
 * starts signed out and ends signed out, and setup flags mark the user as past the onboarding.
 * Background work finishes on other threads, so the helpers poll the main looper until the sign-in
 * activity finishes or a try limit runs out.
 */
package com.lanrotro.plantix.sign_in

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.auth.FirebaseAuth
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** Sign-in by phone, opened from the account tab, with the code the stand-in "sends" by SMS. */
@RunWith(AppTestRunner::class)
class SignInByPhoneTest {

    /**
     * The server must be running and any previous user signed out before the app starts.
     */
    @Before
    fun setUp() {
        StandInServer.start()
        FirebaseAuth.getInstance().signOut()
        val app = RuntimeEnvironment.getApplication() as App
        // Marks the user as past the onboarding before the screens are opened.
        app.appSettings.isBoardingDone = true
        // A user past the onboarding has accepted the terms: the app starts Facebook (sign-in) then.
        app.appSettings.isTermsAccepted = true
        app.facebookManager.setupFacebook()
    }

    @After
    fun tearDown() {
        // The next test's app starts without this account.
        FirebaseAuth.getInstance().signOut()
        // The server is stopped only after the sign-out above.
        StandInServer.stop()
    }

    /**
     * Opening the screen from the real button yields the intent MainActivity builds; building
     * SignInActivity from it gives the sign-in the same extras as in the app.
     */
    private fun openSignInFromAccountTab(): SignInActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling lets MainActivity finish setting up its navigation before the account destination
        // is navigated to.
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.navigation_account)
        ShadowLooper.idleMainLooper()
        // After navigation, the primary navigation fragment is the account screen that holds the
        // card button.
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<TextView>(R.id.account_card_button)!!.performClick()
        // Robolectric does not launch started activities, so the intent is taken from the shadow
        // and built by hand below.
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
    }

    /**
     * The phone form is opened first, because its fields are reached only after the phone option
     * is clicked.
     */
    private fun SignInActivity.submitPhone(name: String, number: String) {
        findViewById<TextView>(R.id.sign_up_button_phone)!!.performClick()
        findViewById<EditText>(R.id.sign_up_phone_number_userNameInput)!!.setText(name)
        findViewById<EditText>(R.id.sign_up_phone_number_input)!!.setText(number)
        findViewById<TextView>(R.id.sign_up_phone_number_submitBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The wait is up to 200 × 25 ms, about 5 s, and returns as soon as the activity is finishing,
     * which marks a completed sign-in.
     */
    private fun SignInActivity.submitCode(code: String) {
        findViewById<EditText>(R.id.sign_up_verification_code_input)!!.setText(code)
        findViewById<TextView>(R.id.sign_up_verification_code_submitBtn)!!.performClick()
        // The user is stored through the stand-ins on background threads.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (isFinishing) return
            Thread.sleep(25)
        }
    }

    /**
     * The code is taken as the last six characters of the most recent "SMS to" log line.
     */
    private fun lastSmsCode(): String =
        ShadowLog.getLogsForTag("FirebaseAuth").last { it.msg.startsWith("SMS to") }.msg.takeLast(6)

    @Test
    fun phoneCodeSignsInAndStoresTheUser() {
        val activity = openSignInFromAccountTab()
        activity.submitPhone("Asha", "+919812345678")
        activity.submitCode(lastSmsCode())
        // The on-screen message is the failure text, so a stuck sign-in shows why.
        assertTrue(activity.findViewById<TextView>(R.id.activity_sign_up_message)!!.text.toString(), activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The signed-in user must be a full account, not anonymous.
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }

    @Test
    fun emailLinkSignsInTheAddressItWasSentTo() {
        val first = openSignInFromAccountTab()
        first.findViewById<TextView>(R.id.sign_up_button_email)!!.performClick()
        first.findViewById<EditText>(R.id.sign_up_email_emailInput)!!.setText("asha@example.org")
        first.findViewById<TextView>(R.id.sign_up_email_emailSubmitBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The link is everything after "sign-in link " in the latest "Email to" log line.
        val link = ShadowLog.getLogsForTag("FirebaseAuth").last { it.msg.startsWith("Email to") }.msg.substringAfter("sign-in link ")
        // The link opens the sign-in as MainActivity's deep-link handling does.
        val second = Robolectric.buildActivity(SignInActivity::class.java, SignInActivity.getEmailLinkIntent(first, link)).setup().get()
        // The loop stops sleeping once the sign-in activity is finishing, so it waits at most
        // about 5 s.
        repeat(200) { if (!second.isFinishing) { ShadowLooper.idleMainLooper(); Thread.sleep(25) } }
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        // The signed-in account carries the same address the link was requested for.
        assertEquals("asha@example.org", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun wrongCodeShowsAnErrorAndKeepsTheScreen() {
        val activity = openSignInFromAccountTab()
        // Each test uses its own phone number.
        activity.submitPhone("Asha", "+919812345679")
        // Whichever code was sent, the submitted one differs from it, so the submission is always
        // wrong.
        val wrong = if (lastSmsCode() == "000000") "111111" else "000000"
        activity.submitCode(wrong)
        // A wrong code leaves the screen open, so submitCode waits out its whole loop here.
        assertFalse(activity.isFinishing)
        assertEquals(null, FirebaseAuth.getInstance().currentUser?.phoneNumber)
    }

    @Test
    fun emptyNameIsRefusedBeforeAnyCodeIsSent() {
        val activity = openSignInFromAccountTab()
        // The log line count before submitting lets the test detect any code sent afterward.
        val sent = ShadowLog.getLogsForTag("FirebaseAuth").size
        activity.submitPhone("", "+919812345670")
        // An unchanged count means no "SMS to" line or other auth log was written.
        assertEquals(sent, ShadowLog.getLogsForTag("FirebaseAuth").size)
        // The refusal appears as the error of the name input layout, using the shared string
        // resource.
        assertEquals(
            activity.getString(com.lanrotro.plantix.res.R.string.sign_in_error_enter_name),
            activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.sign_up_phone_number_userNameInputLayout)!!.error.toString()
        )
    }
}
