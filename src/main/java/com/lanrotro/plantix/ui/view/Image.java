/*
 * Describes an image by URI, title and caption. Simple is a value implementation with a fixed URI
 * and mutable title and caption, both empty at first. equals and hashCode cover all three fields,
 * so two instances with the same values are interchangeable as map keys, as long as title and
 * caption are not changed while stored.
 */
package com.lanrotro.plantix.ui.view;

import android.net.Uri;

import java.util.Objects;

public interface Image {
    Uri getUri();
    String getTitle();
    String getCaption();

    class Simple implements Image {
        public final Uri uri;
        public String title;
        public String caption;

        public Simple(Uri uri) {
            this.title = "";
            this.caption = "";
            this.uri = uri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Simple.class != o.getClass()) return false;
            Simple simple = (Simple) o;
            // uri may be null on either side, but title and caption are compared with equals, so
            // this instance's title and caption must be non-null.
            return Objects.equals(uri, simple.uri) &&
                    title.equals(simple.title) &&
                    caption.equals(simple.caption);
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getCaption() {
            return caption;
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, title, caption);
        }
    }
}
