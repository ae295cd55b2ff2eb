// Stand-in for Firebase Auth (not served): where an email sign-in link leads.
package com.google.firebase.auth;

public class ActionCodeSettings {

    final String url;

    ActionCodeSettings(String url) {
        this.url = url;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Ignores its argument, as does the next setter; only the url reaches the built settings
         * in this stub.
         */
        public Builder setHandleCodeInApp(boolean status) {
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(url);
        }
    }
}
