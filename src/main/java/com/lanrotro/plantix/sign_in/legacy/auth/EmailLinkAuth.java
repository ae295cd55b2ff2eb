package com.lanrotro.plantix.sign_in.legacy.auth;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.lanrotro.plantix.core.LocalizedResourcesProvider;
import com.lanrotro.plantix.domain.sign_in.SignInSettings;
import com.lanrotro.plantix.res.R;

import timber.log.Timber;

/**
 * Sign-in by a link sent to the user's email. The address is kept in the sign-in settings until
 * the link comes back, then the link is turned into a credential.
 */
public class EmailLinkAuth {
    // The link opens the app through its own link host (see the manifest's intent filter).
    public static final String SIGN_IN_LINK_URL = "https://cropapp.example/sign-in";

    @NonNull
    public final FirebaseAuth firebaseAuth;
    @NonNull
    public final SignInSettings signInSettings;
    @NonNull
    public final LocalizedResourcesProvider localizedResourcesProvider;

    public EmailLinkAuth(@NonNull FirebaseAuth firebaseAuth, @NonNull SignInSettings signInSettings,
                         @NonNull LocalizedResourcesProvider localizedResourcesProvider) {
        this.firebaseAuth = firebaseAuth;
        this.signInSettings = signInSettings;
        this.localizedResourcesProvider = localizedResourcesProvider;
    }

    /**
     * The address is stored only once the link was sent.
     */
    @NonNull
    public Task<Void> sendEmailLink(@NonNull String email) {
        ActionCodeSettings settings = ActionCodeSettings.newBuilder()
                .setUrl(SIGN_IN_LINK_URL)
                .setHandleCodeInApp(true)
                .build();
        return firebaseAuth.sendSignInLinkToEmail(email, settings)
                .addOnSuccessListener(ignored -> signInSettings.setSignInUserEmail(email));
    }

    /**
     * An anonymous user is linked with the email (a new user); when the email already has an
     * account, that account is signed in instead (not new).
     */
    public void confirmEmailLink(@NonNull String emailLink, @NonNull SignUpListener listener) {
        String email = signInSettings.getSignInUserEmail();
        if (email == null || !firebaseAuth.isSignInWithEmailLink(emailLink)) {
            onAuthFailure(listener, R.string.error_unexpected_try_again);
            return;
        }
        AuthCredential credential = EmailAuthProvider.getCredentialWithLink(email, emailLink);
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null && currentUser.isAnonymous()) {
            currentUser.linkWithCredential(credential)
                    .addOnSuccessListener(result -> onAuthSuccess(listener, result, true))
                    .addOnFailureListener(e -> {
                        if (e instanceof FirebaseAuthUserCollisionException) {
                            Timber.w("Email already linked to an account, sign in with it.");
                            AuthCredential updated = ((FirebaseAuthUserCollisionException) e).getUpdatedCredential();
                            signInWithCredential(updated != null ? updated : credential, listener, false);
                        } else {
                            onAuthFailure(listener, R.string.error_unexpected_try_again);
                        }
                    });
        } else {
            firebaseAuth.signInWithCredential(credential)
                    .addOnSuccessListener(result -> onAuthSuccess(listener, result,
                            result.getAdditionalUserInfo() != null && result.getAdditionalUserInfo().isNewUser()))
                    .addOnFailureListener(e -> onAuthFailure(listener, e instanceof FirebaseAuthUserCollisionException
                            ? R.string.error_auth_account_collision : R.string.error_unexpected_try_again));
        }
    }

    public final void signInWithCredential(@NonNull AuthCredential credential, @NonNull SignUpListener listener, boolean isNewUser) {
        firebaseAuth.signInWithCredential(credential)
                .addOnSuccessListener(result -> onAuthSuccess(listener, result, isNewUser))
                .addOnFailureListener(e -> onAuthFailure(listener, e instanceof FirebaseAuthUserCollisionException
                        ? R.string.error_auth_account_collision : R.string.error_unexpected_try_again));
    }

    public final void onAuthSuccess(@NonNull SignUpListener listener, @NonNull AuthResult result, boolean isNewUser) {
        if (result.getUser() != null) {
            signInSettings.removeSignInUserEmail();
            listener.onSignInSuccess(new PlantixAuthResult(AuthenticationMethodType.MAIL_LINK, null, isNewUser));
        } else {
            onAuthFailure(listener, R.string.error_unexpected_try_again);
        }
    }

    public final void onAuthFailure(@NonNull SignUpListener listener, int errorMessageResId) {
        Resources resources = localizedResourcesProvider.getLocalizedResources();
        listener.onSignInFailed(AuthenticationMethodType.MAIL_LINK, false, resources.getString(errorMessageResId));
    }
}
