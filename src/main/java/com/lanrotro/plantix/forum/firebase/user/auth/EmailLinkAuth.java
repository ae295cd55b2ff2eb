package com.lanrotro.plantix.forum.firebase.user.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;

/**
 * Sign-in by a link sent to the user's email. The address (and whether the user signs up) is kept
 * in the preferences until the link comes back; the link is then turned into a credential that
 * links the anonymous user or signs in the existing account.
 */
public class EmailLinkAuth {
    // The link opens the app through its own link host (see the manifest's intent filter).
    private static final String SIGN_IN_LINK_URL = com.lanrotro.plantix.sign_in.legacy.auth.EmailLinkAuth.SIGN_IN_LINK_URL;

    private final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    public PlantixAuth.Strategy.Type getType() {
        return PlantixAuth.Strategy.Type.MAIL_LINK;
    }

    /**
     * The address and the new-user flag are stored only once the link was sent.
     */
    public Task<Void> sendEmailLink(String email, boolean isNewUser) {
        Budgie.t();
        ActionCodeSettings settings = ActionCodeSettings.newBuilder()
                .setUrl(SIGN_IN_LINK_URL)
                .setHandleCodeInApp(true)
                .build();
        return firebaseAuth.sendSignInLinkToEmail(email, settings)
                .addOnSuccessListener(ignored -> {
                    PeatPreferences.USER_AUTH_EMAIL_LINK_USED_MAIL.set(email);
                    PeatPreferences.USER_AUTH_EMAIL_LINK_IS_NEW_USER.set(isNewUser);
                });
    }

    /**
     * An anonymous user is linked with the email (a new user); when the email already has an
     * account, that account is signed in instead (not new).
     */
    public void confirmEmailLink(String emailLink, PlantixAuth.SignInSuccessListener successListener, PlantixAuth.SignInFailedListener failedListener) {
        Budgie.t();
        String email = PeatPreferences.USER_AUTH_EMAIL_LINK_USED_MAIL.get("");
        if (email.isEmpty() || !firebaseAuth.isSignInWithEmailLink(emailLink)) {
            onAuthFailure(failedListener, null);
            return;
        }
        AuthCredential credential = EmailAuthProvider.getCredentialWithLink(email, emailLink);
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser == null || !currentUser.isAnonymous()) {
            // Without a user the signed in user is reported as new.
            signInWithCredential(credential, successListener, failedListener, currentUser == null);
            return;
        }
        currentUser.linkWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(successListener, authResult, true))
                .addOnFailureListener(exception -> {
                    if (exception instanceof FirebaseAuthUserCollisionException) {
                        Budgie.w("Can't link anon-account with email link, because account is already linked! Try to signIn with it!");
                        AuthCredential updatedCredential = ((FirebaseAuthUserCollisionException) exception).getUpdatedCredential();
                        signInWithCredential(updatedCredential != null ? updatedCredential : credential, successListener, failedListener, false);
                    } else {
                        onAuthFailure(failedListener, exception);
                    }
                });
    }

    private void signInWithCredential(AuthCredential credential, PlantixAuth.SignInSuccessListener successListener, PlantixAuth.SignInFailedListener failedListener, boolean isNewUser) {
        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener(authResult -> onAuthSuccess(successListener, authResult, isNewUser))
                .addOnFailureListener(exception -> onAuthFailure(failedListener, exception));
    }

    private void onAuthSuccess(PlantixAuth.SignInSuccessListener successListener, AuthResult result, boolean isNewUser) {
        Budgie.i("isNewUser", isNewUser);
        // The link is used up: no pending email sign-in is left.
        PeatPreferences.USER_AUTH_EMAIL_LINK_USED_MAIL.remove();
        successListener.onSignInSuccess(new PlantixAuth.Result(result, getType(), null, isNewUser));
    }

    private void onAuthFailure(PlantixAuth.SignInFailedListener failedListener, Exception exception) {
        Budgie.t(exception);
        int messageResId = exception instanceof FirebaseAuthUserCollisionException
                ? R.string.error_auth_account_collision : R.string.error_unexpected_try_again;
        String errorMessage = App.getLocalizedResources().getString(messageResId);
        // Debug builds append the raw exception message; other builds show only the generic text.
        if (exception != null && BuildType.DEBUG.isCurrent()) {
            errorMessage += " Exception:" + exception.getMessage();
        }
        failedListener.onSignInFailed(getType(), false, errorMessage, true);
    }

    public void tearDown() {
        Budgie.t();
    }
}
