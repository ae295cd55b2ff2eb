/*
 * Before each test it starts StandInServer, clears any earlier account, signs in with a Google
 * credential built from a random token, and stores a profile through userRepository, waiting for
 * the LiveData result. Each test then reaches EditProfileActivity through the UI: MainActivity,
 * the account tab, and the card button, whose started intent is captured and replayed. Saved
 * profile changes go out as WorkManager unique work named by
 * ProfileUpdateWorker.getWorkerId(userId); sendProfileUpdates releases the enqueued items while
 * the test polls the server with CommunityApi. tearDown signs out and removes the system property
 * set in setUp.
 */
package com.lanrotro.plantix.community_account

import android.content.Intent
import android.app.Dialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.R
import com.lanrotro.plantix.base.activities.MainActivity
import com.lanrotro.plantix.data.firebase.CommunityApi
import com.lanrotro.plantix.domain.account.SignedIn
import com.lanrotro.plantix.location.LocationStorage
import com.lanrotro.plantix.repositories.community.ProfileUpdateWorker
import com.lanrotro.plantix.ui.view.SettingsInputView
import com.lanrotro.plantix.useTestWorkManager
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** A signed-in user opens the profile from the account tab, edits it, exports the data, signs out. */
@RunWith(AppTestRunner::class)
class EditProfileTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Kept so that the export test can read the server's stored tables.
     */
    private lateinit var server: StandInServer

    /**
     * Polls up to 600 times with 25 ms pauses, about fifteen seconds, idling the main looper each
     * time; on timeout the error lists the tags and states of the user's profile work to show
     * where the chain stopped.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(600) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what; profile work: " + WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(ProfileUpdateWorker.getWorkerId(app.appSettings.userIdSync)).get().map { it.tags to it.state })
    }

    private fun <T> LiveData<T>.awaitValue(what: String, done: (T) -> Boolean): T {
        // An empty permanent observer makes the LiveData active so it delivers values; it is never
        // removed.
        observeForever { }
        waitFor(what) { value?.let(done) == true }
        // value is non-null here, because the wait's condition holds only when done returned true
        // for a present value.
        return value!!
    }

    @Before
    fun setUp() {
        server = StandInServer.start()
        // The Functions stand-in posts to this base URL; the stand-in server answers on the functions host.
        System.setProperty("firebase.functions.url", "https://translate-functions.example")
        app.useTestWorkManager()
        app.appSettings.isBoardingDone = true
        // A user past the onboarding has accepted the terms: the app starts Facebook (sign-in) then.
        app.appSettings.isTermsAccepted = true
        app.facebookManager.setupFacebook()
        // Any account left from a previous test is signed out before the new sign-in.
        FirebaseAuth.getInstance().signOut()
        // What the start did with an earlier test's account (a sign-out and its clean-up) ends first.
        repeat(4) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        // A random token gives each test a credential of its own.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("profile-" + UUID.randomUUID(), null))
        // If storing fails, the test fails with the stored throwable instead of a timeout later
        // on.
        app.userRepository.storePlantixUser("Asha", LocationStorage.getLocationDummy(), null)
            .awaitValue("user stored") { !it.isLoading }.also { if (!it.isSuccess) throw AssertionError(it.throwable) }
    }

    @After
    fun tearDown() {
        // The next test's app starts without this account.
        FirebaseAuth.getInstance().signOut()
        System.clearProperty("firebase.functions.url")
        StandInServer.stop()
    }

    private fun openEditProfileFromAccountTab(): EditProfileActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        // Navigating the host's controller opens the account destination, whose fragment becomes
        // the primary navigation fragment.
        host.navController.navigate(R.id.navigation_account)
        ShadowLooper.idleMainLooper()
        val button = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<TextView>(R.id.account_card_button)!!
        // The card offers the profile once it is loaded.
        waitFor("profile card") { button.text.isNotEmpty() && button.text.toString() != main.getString(com.lanrotro.plantix.res.R.string.action_sign_in) }
        var intent: Intent? = null
        // The click is repeated on every poll until an activity start is recorded;
        // nextStartedActivity removes the intent it returns from the queue.
        waitFor("edit profile started") { button.performClick(); intent = shadowOf(main).nextStartedActivity; intent != null }
        assertEquals(EditProfileActivity::class.java.name, intent!!.component?.className)
        // The captured intent is replayed to build the edit screen with the same extras.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        // The name field becomes enabled once the profile is editable, so tests act only after
        // loading.
        waitFor("profile editable") { edit.findViewById<SettingsInputView>(R.id.profile_edit_content_name_ed)!!.isEnabled }
        return edit
    }

    /** Lets the queued profile updates run, as on a device that is online. */
    private fun sendProfileUpdates() {
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // The profile's unique work chain (updates and fetches) of the signed-in user.
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(ProfileUpdateWorker.getWorkerId(app.appSettings.userIdSync)).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
    }

    /**
     * Returns the input field held by the name's SettingsInputView.
     */
    private fun EditProfileActivity.nameInput() = findViewById<SettingsInputView>(R.id.profile_edit_content_name_ed)!!.text

    @Test
    fun changedNameIsSavedToTheServer() {
        val edit = openEditProfileFromAccountTab()
        // The field is prefilled with the name stored in setUp.
        assertEquals("Asha", edit.nameInput().text.toString())
        edit.nameInput().setText("Asha Devi")
        shadowOf(edit).clickMenuItem(R.id.action_save)
        // The activity finishes once the save is accepted locally; the server write follows
        // through work.
        waitFor("saved") { edit.isFinishing }
        // Every poll releases newly enqueued profile work and then reads the profile from the
        // server again.
        waitFor("name on the server") {
            sendProfileUpdates()
            val profile = CommunityApi().getProfileTask(app.appSettings.userIdSync)
            ShadowLooper.idleMainLooper()
            profile.isComplete && profile.isSuccessful && profile.result?.name == "Asha Devi"
        }
    }

    @Test
    fun nameWithoutLettersShowsAnErrorAndLeavesNothingToSave() {
        val edit = openEditProfileFromAccountTab()
        edit.nameInput().setText("12345")
        // The error appears as soon as the text changes, with no save click.
        assertEquals(edit.getString(com.lanrotro.plantix.res.R.string.sign_in_error_name_no_letters), edit.nameInput().error?.toString())
        edit.onBackPressedDispatcher.onBackPressed()
        // Back finishes the screen at once; the invalid name is not kept.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun dataExportNeedsAnEmailAndSendsTheRequest() {
        val edit = openEditProfileFromAccountTab()
        shadowOf(edit).clickMenuItem(R.id.action_export_account)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // An email address without a domain is rejected, and the dialog stays open showing the
        // error.
        dialog.findViewById<EditText>(R.id.emailInput)!!.setText("asha@")
        dialog.findViewById<TextView>(R.id.send_requestBtn)!!.performClick()
        assertEquals(
            edit.getString(com.lanrotro.plantix.res.R.string.sign_in_error_email_invalid),
            dialog.findViewById<TextInputLayout>(R.id.enter_email_inputLayout)!!.error?.toString()
        )

        dialog.findViewById<EditText>(R.id.emailInput)!!.setText("asha@example.org")
        dialog.findViewById<TextView>(R.id.send_requestBtn)!!.performClick()
        // A valid request writes the email into the user_data_exports table under the user's id.
        waitFor("export requested") { server.store.table("user_data_exports")[app.appSettings.userIdSync] != null }
        assertEquals("asha@example.org", server.store.table("user_data_exports")[app.appSettings.userIdSync])
        assertEquals(
            edit.getString(com.lanrotro.plantix.res.R.string.profile_edit_export_request_message),
            dialog.findViewById<TextView>(R.id.dialogText)!!.text.toString()
        )
    }

    @Test
    fun signOutEndsTheAccount() {
        val edit = openEditProfileFromAccountTab()
        edit.findViewById<TextView>(R.id.profile_edit_logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("signed out") { edit.isFinishing }
        // The app signs in anonymously again at once (AnonymousSignInWorker).
        assertTrue(app.userRepository.authenticationState !is SignedIn)
        // The ?: true accepts no current user as well as an anonymous one.
        assertTrue(FirebaseAuth.getInstance().currentUser?.isAnonymous ?: true)
    }
}
