/*
 * Wraps Firebase sign-in results and provider identifiers. The Result constructor merges a
 * FirebaseUser's provider profiles into one name, photo and provider. The name falls back to the
 * local part of an email and then to a generated "User" number. Strategy is the contract each
 * sign-in method implements, driven through execute and handleRequest with the two listener
 * interfaces. Type maps Firebase method and provider id strings to enum values, reporting unknown
 * strings and returning UNKNOWN.
 */
package com.lanrotro.plantix.auth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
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

	/** True when the signed-in Firebase user is anonymous (a sign-in then links to it). */
	public static boolean isAnonymousUserLoggedIn() {
		final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		return user != null && user.isAnonymous();
	}

	private static String getUserNameFromProviderEmail(Strategy.Type provider, List<? extends UserInfo> providerData) {
		Budgie.t();
		for (UserInfo profile : providerData) {
			final String email = profile.getEmail();
			if(email != null && !email.isEmpty() && email.indexOf('@') >= 0){
				return email.substring(0, email.indexOf('@'));
			}
		}
		CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Could finally not gather name for user by provider: " + provider + "."));
		return "User" + (new Random().nextInt(1000) + 100);
	}

	public static class Result implements Serializable {
		private String name;
		private final String id;
		private Strategy.Type provider = null;
		private final boolean isNewUser;
		/**
		 * android.net.Uri is not Serializable, so it is kept transient and written as a string by
		 * writeObject.
		 */
		private transient Uri photoUri;

		/**
		 * Name priority: a non-empty s, then the first non-null provider display name, then an
		 * email-derived name, always capitalized. Provider priority: argProvider, then the first
		 * recognized provider id, then UNKNOWN.
		 */
		private Result(FirebaseUser firebaseUser, final boolean isNewUser, final Strategy.Type argProvider, final String s) {
			Budgie.i("isNewUser: " + isNewUser);
			this.id = firebaseUser.getUid();
			this.isNewUser = isNewUser;
			if(argProvider != null) {
				this.provider = argProvider;
			}
			if(s != null){
				this.name = s;
			}

			final FirebaseUserMetadata metadata = firebaseUser.getMetadata();
			if(metadata != null) {
				Budgie.d("lastSignInTs: " + metadata.getLastSignInTimestamp());
				Budgie.d("creationTs: " + metadata.getCreationTimestamp());
				// This difference is only passed to Budgie.d; no field stores it.
				final long diff = metadata.getLastSignInTimestamp() - metadata.getCreationTimestamp();
				Budgie.d("diffTs: " + (diff) + "ms");
			}

			final List<? extends UserInfo> providerData = firebaseUser.getProviderData();
			Budgie.d("User is signUp with " + providerData.size() + " providers.");
			for (UserInfo userInfo : providerData) {
				Budgie.v("Profile.Provider: " + userInfo.getProviderId());
				// An empty s counts as no name, so a display name replaces it.
				if (TextUtils.isEmpty(this.name) && userInfo.getDisplayName() != null) {
					this.name = userInfo.getDisplayName();
				}
				if(photoUri == null && userInfo.getPhotoUrl() != null){
					photoUri = userInfo.getPhotoUrl();
				}
				if(this.provider == null){
					Strategy.Type mayProvider = Strategy.Type.fromProviderId(userInfo.getProviderId());
					// fromProviderId never returns null, so equals is called on a non-null value;
					// unrecognized ids are also reported there.
					if(!mayProvider.equals(Strategy.Type.UNKNOWN)) {
						this.provider = mayProvider;
					}
				}
			}
			if(TextUtils.isEmpty(this.name)){
				// argProvider may be null here; it only appears in the failure message.
				this.name = getUserNameFromProviderEmail(argProvider, firebaseUser.getProviderData());
			}
			this.name = StringUtils.capitalize(this.name);
			if(this.provider == null){
				this.provider = Strategy.Type.UNKNOWN;
			}

		}

		public static Result getForOldUser(FirebaseUser user, Strategy.Type provider) {
			return new Result(user, false, provider, null);
		}

		/**
		 * isNewUser comes from the caller; Firebase's own flag is only passed to Budgie.d.
		 */
		public Result(AuthResult result, Strategy.Type type, String initialName, boolean isNewUser) {
			this(result.getUser(), isNewUser, type, initialName);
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

		@Nullable
		public String getPhotoURL() {
			return this.photoUri != null ? this.photoUri.toString() : null;
		}

		public void setPhotoUri(Uri photoUri) {
			this.photoUri = photoUri;
		}

		public boolean isNewUser() {
			return isNewUser;
		}

		/**
		 * Writes the photo Uri after the default fields; readObject must read in this same order.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeObject(photoUri != null ? photoUri.toString() : null);
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			final String uri = (String) in.readObject();
			photoUri = uri != null ? Uri.parse(uri) : null;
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

	public interface SignInSuccessListener {
		void onSignInSuccess(Result result);
	}

	public interface SignInFailedListener {
		void onSignInFailed(Strategy.Type provider, boolean isCanceled, String s, boolean doRetry);
	}

	public interface Strategy {
		void execute(AppCompatActivity activity, SignInSuccessListener signInSuccessListener, SignInFailedListener signInFailedListener);

		boolean handleRequest(int requestCode, int resultCode, Intent data, SignInSuccessListener signInSuccessListener, SignInFailedListener signInFailedListener);

		void tearDown();

		Type getType();

		enum Type {
			/**
			 * MAIL and MAIL_LINK share provider id "password", so fromProviderId("password")
			 * returns MAIL, the first match in declaration order; only fromMethodId tells them
			 * apart.
			 */
			UNKNOWN("unknown", "unknown"),
			MAIL("password", "password"),
			MAIL_LINK("emailLink", "password"),
			GOOGLE("google.com", "google.com"),
			FACEBOOK("facebook.com", "facebook.com"),
			PHONE("phone", "phone");

			public final String methodId;
			private final String providerId;

			Type(String methodId, final String providerId) {
				this.methodId = methodId;
				this.providerId = providerId;
			}

			/**
			 * Linear scan over values(). A null or unmatched id is reported and gives UNKNOWN.
			 */
			public static Type fromMethodId(String id) {
				for (Type type : values()) {
					if(type.methodId.equals(id)){
						return type;
					}
				}

				CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown Auth method: " + id));
				return UNKNOWN;
			}

			public static Type fromProviderId(String id) {
				for (Type type : values()) {
					if(type.providerId.equals(id)){
						return type;
					}
				}

				CatchedExceptionHandler.printAndReport(new IllegalArgumentException("Unknown Auth Provider: " + id));
				return UNKNOWN;
			}
		}
	}
}
