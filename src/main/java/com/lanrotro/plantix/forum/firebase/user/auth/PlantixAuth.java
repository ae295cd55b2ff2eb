/*
 * Collects the pieces shared by sign-in strategies: the Strategy contract and its Type enum, the
 * success and failure listener interfaces, and Result. Result turns a Firebase user into a name,
 * id, provider, photo and new-user flag. It fills each field from explicit arguments first, then
 * from the user's provider profiles. Failing those, it uses a name cut from a provider email or a
 * random placeholder. Type maps Firebase method and provider id strings to enum values and reports
 * unmatched strings to the crash handler.
 */
package com.lanrotro.plantix.forum.firebase.user.auth;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUserMetadata;
import com.google.firebase.auth.UserInfo;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

public final class PlantixAuth {

    /**
     * Returns the part before '@' of the first provider email that contains one, so "grower@mail"
     * gives "grower". When no provider has such an email, the failure is reported and a
     * placeholder is returned. nextInt(1000) yields 0 to 999, so the name runs from "User100" to
     * "User1099", and repeated calls can give different names.
     */
    private static String getUserNameFromProviderEmail(Strategy.Type type, List<? extends UserInfo> userInfos ) {

        Budgie.t();
        String email = null;
        for (UserInfo info : userInfos) {
            String emailCandidate = info.getEmail();
            if (emailCandidate != null && !emailCandidate.isEmpty()) {
                if (emailCandidate.indexOf('@') >= 0) {
                    email = emailCandidate.substring(0, emailCandidate.indexOf('@'));
                    break;
                }
            }
        }

        if(email == null) {
            CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could finally not gather name for user by provider: " + type + "."));
            int name_suffix = 100 + new Random().nextInt(1000);
            return "User" + name_suffix;
        }

        return email;
    }

    /**
     * Built only through getForOldUser or the AuthResult constructor, and both route to the
     * private constructor that derives the fields.
     */
    public static class Result implements Serializable {
        private String name;
        private final String id;
        private Strategy.Type provider = null;
        private final boolean isNewUser;
        /**
         * android.net.Uri is not Serializable, so this field is transient and travels as a string
         * written after the default fields; readObject must read in the same order.
         */
        private transient Uri photoUri;

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.defaultWriteObject();
            out.writeObject(photoUri == null ? null : photoUri.toString());
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            String photo = (String) in.readObject();
            photoUri = photo == null ? null : Uri.parse(photo);
        }

        /**
         * An explicit firebaseMethod and name take priority. Each provider profile then fills
         * whatever is still missing: the first non-null display name, the first photo URL, and the
         * first provider id that maps to a known Type. A phone sign-in given a name therefore
         * keeps PHONE and that name regardless of the profiles.
         */
        private Result(FirebaseUser user, boolean isNewUser, @Nullable Strategy.Type firebaseMethod, @Nullable String name) {
            Budgie.i("isNewUser: " + isNewUser);
            this.id = user.getUid();
            this.isNewUser = isNewUser;

            if (firebaseMethod != null) {
                provider = firebaseMethod;
            }
            if (name != null) {
                this.name = name;
            }

            FirebaseUserMetadata metadata = user.getMetadata();
            // Metadata is only logged; the new-user flag comes from the caller, not from these
            // timestamps.
            if(metadata != null) {
                Budgie.d("lastSignInTs: " + metadata.getLastSignInTimestamp());
                Budgie.d("creationTs: " + metadata.getCreationTimestamp());
                Budgie.d("diffTs: " + (metadata.getLastSignInTimestamp() - metadata.getCreationTimestamp()) + "ms");
            }

            List<? extends UserInfo> infos = user.getProviderData();
            Budgie.d("User is signUp with " + infos.size() + " providers.");
            for (UserInfo info : infos) {
                Budgie.v("Profile.Provider: " + info.getProviderId());

                if ((this.name == null || this.name.isEmpty()) && info.getDisplayName() != null) {
                    this.name = info.getDisplayName();
                }
                if (photoUri == null && info.getPhotoUrl() != null) {
                    photoUri = info.getPhotoUrl();
                }
                // fromProviderId reports every unmatched id, so each profile with an unknown
                // provider id is reported until a known one is found.
                if (provider == null) {
                    Strategy.Type type = Strategy.Type.fromProviderId(info.getProviderId());
                    if (!type.equals(Strategy.Type.UNKNOWN)) {
                        provider = type;
                    }
                }
            }


            if(this.name == null || this.name.isEmpty()) {
                // Passes firebaseMethod rather than the resolved provider, so the report names the
                // method the caller gave, which may be null.
                this.name = getUserNameFromProviderEmail(firebaseMethod, user.getProviderData());
            }

            this.name = StringUtils.capitalize(this.name);

            // Ensures getProvider never returns null.
            if (provider == null) {
                provider = Strategy.Type.UNKNOWN;
            }
        }

        public static Result getForOldUser(FirebaseUser user, Strategy.Type provider) {
            return new Result(user, false, provider, null);
        }

        /**
         * The caller's isNewUser is kept; Firebase's own flag from getAdditionalUserInfo is only
         * logged.
         */
        public Result(AuthResult result, Strategy.Type firebaseMethod, @Nullable String name, boolean isNewUser) {
            this(result.getUser(), isNewUser, firebaseMethod, name);
            Budgie.d("firebaseIsNewUser: " + result.getAdditionalUserInfo().isNewUser());
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public Strategy.Type getProvider() {
            return provider;
        }

        public String getPhotoURL() {
            return photoUri == null ? null : photoUri.toString();
        }

        public void setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
        }

        public boolean isNewUser() {
            return this.isNewUser;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", provider=" + provider +
                    ", isNewUser=" + isNewUser +
                    ", photoUri=" + photoUri +
                    '}';
        }
    }

    public interface SignInFailedListener {
        void onSignInFailed(Strategy.Type type, boolean wasCancelled, String message, boolean kickedOut);
    }

    public interface SignInSuccessListener {
        void onSignInSuccess(Result result);
    }

    /**
     * Contract for a sign-in method: execute starts it from an activity, handleRequest receives
     * activity-result data and returns whether it handled that data, and tearDown ends the flow.
     */
    public interface Strategy {

        void execute(AppCompatActivity activity, SignInSuccessListener successListener, SignInFailedListener failedListener);
        boolean handleRequest(int requestCode, int resultCode, Intent data, SignInSuccessListener successListener, SignInFailedListener failedListener);
        void tearDown();

        enum Type {
            UNKNOWN("unknown", "unknown"),
            MAIL("password", "password"),
            MAIL_LINK("emailLink", "password"),
            GOOGLE("google.com", "google.com"),
            FACEBOOK("facebook.com", "google.com"),
            PHONE("phone", "phone");

            /**
             * methodId and providerId differ for MAIL_LINK. Both mail types share providerId
             * "password", and lookups return the first match in declaration order, so
             * fromProviderId("password") gives MAIL while fromMethodId("emailLink") gives
             * MAIL_LINK.
             */
            public final String methodId;
            private final String providerId;

            Type(String methodId, String providerId) {
                this.methodId = methodId;
                this.providerId = providerId;
            }

            /**
             * A linear scan; an unmatched id, including null, is reported and mapped to UNKNOWN
             * rather than throwing.
             */
            public static Type fromMethodId(String methodId) {
                for (Type type : values()) {
                    if (type.methodId.equals(methodId)) {
                        return type;
                    }
                }
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown Auth method: " + methodId));
                return UNKNOWN;
            }
            public static Type fromProviderId(String providerId) {
                for (Type type : values()) {
                    if (type.providerId.equals(providerId)) {
                        return type;
                    }
                }
                CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown Auth Provider: " + providerId));
                return UNKNOWN;
            }
        }
    }
}
