/*
 * Wraps a plain Uri as an AdaptiveUrl that keeps only its string form and parses it back on each
 * request, so thumbnail and sized requests all yield the same address.
 */
package com.lanrotro.plantix.domain;

import android.net.Uri;

import java.io.Serializable;

public interface AdaptiveUrl extends Serializable {

    AdaptiveUrl EMPTY = UriAdapter.from(Uri.EMPTY);

    String getUrlOrigin();

    Uri getThumbUri();

    Uri getUri(int maxImageWidth, int maxImageHeight);

    boolean isEmpty();

    class UriAdapter implements AdaptiveUrl {

        private final String uriString;

        public static AdaptiveUrl from(Uri uri) {
            return new UriAdapter(uri);
        }

        private UriAdapter(Uri uri) {
            // Storing the string rather than the Uri keeps the object Serializable.
            this.uriString = uri.toString();
        }

        @Override
        public String getUrlOrigin() {
            return uriString;
        }

        @Override
        public Uri getThumbUri() {
            return Uri.parse(uriString);
        }

        @Override
        public Uri getUri(int maxImageWidth, int maxImageHeight) {
            // The size limits are ignored; each call parses a fresh Uri.
            return Uri.parse(uriString);
        }

        @Override
        public boolean isEmpty() {
            return uriString == null || uriString.isEmpty();
        }
    }

}
