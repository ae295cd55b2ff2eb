package com.lanrotro.plantix.library.model.pathogen_details;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;

/**
 * One row of the pathogen details list. The adapter's diff asks isSameItem for identity,
 * isSameContent for a change and generatePayloadFor for a partial rebind; getSpanCount is the
 * number of the grid's 3 columns the row takes.
 */
public interface PathogenDetailItem {

    boolean isSameItem(PathogenDetailItem other);

    boolean isSameContent(PathogenDetailItem other);

    @Nullable
    Collection<?> generatePayloadFor(PathogenDetailItem other);

    int getSpanCount();

    /** What a row shows; rows of one kind are told apart by it. */
    enum ContentType {
        NUTSHELL_CONTENT,
        SYMPTOMS_TEXT,
        TRIGGER_HEAD,
        TRIGGER_CONTENT,
        PREVENTIVES_HEAD,
        PREVENTIVE_TREATMENT_TEXT,
        TREATMENT_TEXT_2,
        PESTICIDES_CHEMICAL_TITLE,
        PESTICIDES_BIOLOGICAL_TITLE,
        POSTS,
        ADDITIONAL_INFOS_BUTTON
    }

    /** A loading row for content of the given type. */
    class ProgressItem implements PathogenDetailItem {
        public final ContentType type;

        public ProgressItem(ContentType type) {
            this.type = type;
        }

        @Override
        public boolean isSameItem(PathogenDetailItem other) {
            return other instanceof ProgressItem && type == ((ProgressItem) other).type;
        }

        @Override
        public boolean isSameContent(PathogenDetailItem other) {
            return isSameItem(other);
        }

        @Override
        public Collection<?> generatePayloadFor(PathogenDetailItem other) {
            return Collections.emptyList();
        }

        @Override
        public int getSpanCount() {
            return 3;
        }
    }

    /** A full-width outlined button; its content type names the action. */
    class OutlinedButtonItem implements PathogenDetailItem {
        public final ContentType contentType;
        public final int buttonText;

        public OutlinedButtonItem(ContentType contentType, int buttonText) {
            this.contentType = contentType;
            this.buttonText = buttonText;
        }

        @Override
        public boolean isSameItem(PathogenDetailItem other) {
            return other instanceof OutlinedButtonItem && contentType == ((OutlinedButtonItem) other).contentType;
        }

        @Override
        public boolean isSameContent(PathogenDetailItem other) {
            return isSameItem(other) && buttonText == ((OutlinedButtonItem) other).buttonText;
        }

        @Override
        public Collection<?> generatePayloadFor(PathogenDetailItem other) {
            return Collections.emptyList();
        }

        @Override
        public int getSpanCount() {
            return 3;
        }
    }

    /** The entry row to the Sade screen; a list holds at most one. */
    class SadeEntranceItem implements PathogenDetailItem {

        @Override
        public boolean isSameItem(PathogenDetailItem other) {
            return other instanceof SadeEntranceItem;
        }

        @Override
        public boolean isSameContent(PathogenDetailItem other) {
            return other instanceof SadeEntranceItem;
        }

        @Override
        public Collection<?> generatePayloadFor(PathogenDetailItem other) {
            return Collections.emptyList();
        }

        @Override
        public int getSpanCount() {
            return 3;
        }
    }
}
