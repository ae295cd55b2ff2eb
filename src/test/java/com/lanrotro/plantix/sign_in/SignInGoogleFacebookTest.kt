/*
 * Drives the sign-in screen under Robolectric from the account tab through Google and Facebook,
 * handing each provider's answer back to the activity as an activity result and then checking the
 * Firebase user. setUp starts StandInServer, signs out and marks onboarding and terms as done
 * before any activity is built; tearDown logs out of Facebook and Firebase and stops the server
 * last. Each test sets up its starting user, opens SignInActivity with openSignInFromAccountTab,
 * calls signInWith with a builder for the provider's answer, then calls assertSignedIn.
 */
package com.lanrotro.plantix.sign_in

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.useTestWorkManager
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.sign_in.legacy.SignInActivity
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.util.Base64

/** Sign-in with Google and with Facebook from the account tab; the providers' screens answer as they would. */
@RunWith(AppTestRunner::class)
class SignInGoogleFacebookTest {

    private val auth = FirebaseAuth.getInstance()

    @Before
    fun setUp() {
        StandInServer.start()
        // Clears any user left in the shared FirebaseAuth instance, so each test begins with no
        // current user.
        auth.signOut()
        val app = RuntimeEnvironment.getApplication() as App
        // The app's workers (anonymous sign-in, account clean-up) run when the test's app enqueues them.
        app.useTestWorkManager()
        app.appSettings.isBoardingDone = true
        app.appSettings.isTermsAccepted = true
        // Runs before any test clicks the Facebook button; the Facebook test also reads
        // FacebookSdk.getApplicationId to build its token.
        app.facebookManager.setupFacebook()
    }

    @After
    fun tearDown() {
        // Clears the Facebook access token, so the next test's login does not start with one.
        LoginManager.getInstance().logOut()
        auth.signOut()
        StandInServer.stop()
    }

    private fun openSignInFromAccountTab(): SignInActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // setup() takes MainActivity to resumed; idling runs its posted fragment work before the
        // nav host is looked up.
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.navigation_account)
        // After navigating, idling lets the account fragment become the primary navigation
        // fragment, whose view holds the button.
        ShadowLooper.idleMainLooper()
        host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<TextView>(R.id.account_card_button)!!.performClick()
        // The click only records the started intent on the shadow; building SignInActivity from
        // that intent gives it the same extras.
        return Robolectric.buildActivity(SignInActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** Clicks the provider's button and hands its screen's answer back as the system delivers activity results. */
    private fun SignInActivity.signInWith(button: Int, answer: (Intent) -> Intent) {
        findViewById<View>(button)!!.performClick()
        // The intent the click started is handed to the answer builder, and receiveResult passes
        // the built intent back with RESULT_OK, as a finished provider screen would.
        val started = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, answer(started.intent))
        // The user is stored through the stand-ins on background threads.
        repeat(200) {
            // Polls at most 200 times, 25 ms apart, for about 5 seconds, and returns once the
            // activity is finishing; if it never finishes, the loop just ends and assertSignedIn
            // fails.
            ShadowLooper.idleMainLooper()
            if (isFinishing) return
            Thread.sleep(25)
        }
    }

    /**
     * Header and payload are each base64url-encoded without padding and joined with a dot, and the
     * trailing dot leaves the third part empty.
     */
    private fun googleIdToken(sub: String, email: String) = listOf("""{"alg":"none"}""", """{"sub":"$sub","email":"$email","name":"Asha"}""")
        .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /** The account the Google sign-in screen returns (built by play-services-auth from its stored JSON form). */
    private fun googleAnswer(sub: String, email: String) = Intent().putExtra(
        "googleSignInAccount", GoogleSignInAccount.zab(
            JSONObject().put("id", sub).put("tokenId", googleIdToken(sub, email)).put("email", email)
                .put("expirationTime", "${System.currentTimeMillis() / 1000 + 3600}").put("grantedScopes", JSONArray())
                .put("obfuscatedIdentifier", sub).toString()
        )
    )

    private fun SignInActivity.assertSignedIn() {
        // The sign-up message is the assertion's failure text, so a failed sign-in reports what
        // the screen showed.
        assertTrue(findViewById<TextView>(R.id.activity_sign_up_message)!!.text.toString(), isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        assertFalse(auth.currentUser!!.isAnonymous)
    }

    @Test
    fun googleAccountSignsIn() {
        // As on a device, the app's anonymous account is there before (its sign-in runs on a worker).
        auth.signInAnonymously().result
        val activity = openSignInFromAccountTab()
        activity.signInWith(R.id.sign_up_button_google) { googleAnswer("g-1084", "asha@example.org") }
        activity.assertSignedIn()
        assertEquals("asha@example.org", auth.currentUser!!.email)
    }

    @Test
    fun facebookLoginIsLinkedToTheAnonymousUser() {
        val anonymous = auth.signInAnonymously().result.user!!
        val activity = openSignInFromAccountTab()
        activity.signInWith(R.id.sign_up_button_facebook) { started ->
            // The login request the SDK sent to its login screen, answered with an access token.
            val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)
            val token = AccessToken("fb-token-asha", FacebookSdk.getApplicationId(), "10001", listOf("public_profile", "email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
            Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token))
        }
        activity.assertSignedIn()
        // An equal uid shows the Facebook credential was linked onto the anonymous account instead
        // of making a new user.
        assertEquals(anonymous.uid, auth.currentUser!!.uid)
    }

    @Test
    fun googleAccountOfAnotherUserSignsIntoThatUser() {
        // The Google user is created first with the same sub and email that the screen returns
        // later, so that sign-in meets an existing account; the check at the end expects the app
        // to switch to that uid.
        val existing = auth.signInWithCredential(GoogleAuthProvider.getCredential(googleIdToken("g-2001", "ravi@example.org"), null)).result.user!!
        auth.signOut()
        auth.signInAnonymously()
        val activity = openSignInFromAccountTab()
        activity.signInWith(R.id.sign_up_button_google) { googleAnswer("g-2001", "ravi@example.org") }
        activity.assertSignedIn()
        assertEquals(existing.uid, auth.currentUser!!.uid)
    }
}
