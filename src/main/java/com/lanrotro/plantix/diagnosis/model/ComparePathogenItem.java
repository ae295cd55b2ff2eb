/*
 * Defines the row types of a pathogen comparison list, and how SimpleDiffCallback tells whether
 * two rows are the same entry and whether a row's shown content changed. Match rows are identified
 * by the pathogen id, read through a cast to PathogenData. Their content compares the crop and the
 * probability, plus the reference image origin for optical matches. Create post, retry, progress
 * and common pathogens rows match by type alone, and header rows by type plus text resource. Each
 * isSameContent either returns true or casts its argument, so the match rows' version must only
 * run after isSameItem returned true.
 */
package com.lanrotro.plantix.diagnosis.model;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.AdaptiveUrl;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.Objects;

public interface ComparePathogenItem extends SimpleDiffCallback.DiffComparable<ComparePathogenItem> {

    /**
     * A visual match row carrying the matched pathogen, its probability, the crop and a reference
     * image.
     */
    class OpticalMatchItem implements ComparePathogenItem {

        public final Pathogen pathogen;
        public final int probability;
        public final String targetCrop;
        public final AdaptiveUrl referenceImage;

        public OpticalMatchItem(Pathogen pathogen, int probability, String targetCrop, AdaptiveUrl referenceImage) {
            this.pathogen = pathogen;
            this.probability = probability;
            this.targetCrop = targetCrop;
            this.referenceImage = referenceImage;
        }

        /**
         * The cast assumes every pathogen given to this row is a PathogenData; any other Pathogen
         * implementation throws ClassCastException here.
         */
        public int getId() {
            return ((PathogenData) pathogen).pathogen.pathogenId;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            // Unchecked cast: passing a row of another type throws, which isSameItem prevents when
            // it runs first.
            OpticalMatchItem otherMatchItem = (OpticalMatchItem) o;
            // targetCrop must be non-null on this row, while the other row's crop may be null and
            // simply compares unequal.
            return targetCrop.equals(otherMatchItem.targetCrop)
                    && probability == otherMatchItem.probability
                    && Objects.equals(referenceImage.getUrlOrigin(), otherMatchItem.referenceImage.getUrlOrigin());
        }

        @Override
        public boolean isSameItem(ComparePathogenItem item) {
            // Identity is the pathogen id only: two rows for pathogen 7 with probabilities 80 and
            // 65 are the same item with changed content, so the row is updated in place rather
            // than replaced.
            return item instanceof OpticalMatchItem && getId() == ((OpticalMatchItem) item).getId();
        }
    }

    /**
     * Same as the optical row but without a reference image, so its content covers crop and
     * probability only.
     */
    class NonOpticalMatchItem implements ComparePathogenItem {

        public final Pathogen pathogen;
        public final int probability;
        public final String targetCrop;

        public NonOpticalMatchItem(Pathogen pathogen, int probability, String targetCrop) {
            this.pathogen = pathogen;
            this.probability = probability;
            this.targetCrop = targetCrop;
        }

        public int getId() {
            return ((PathogenData) pathogen).pathogen.pathogenId;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            NonOpticalMatchItem otherMatchItem = (NonOpticalMatchItem) o;
            // As in the optical row, this row's targetCrop must be non-null.
            return targetCrop.equals(otherMatchItem.targetCrop)
                    && probability == otherMatchItem.probability;
        }

        @Override
        public boolean isSameItem(ComparePathogenItem item) {
            // The instanceof check keeps an optical and a non-optical row for the same pathogen id
            // from counting as one item.
            return item instanceof NonOpticalMatchItem && getId() == ((NonOpticalMatchItem) item).getId();
        }
    }

    class CreatePostItem implements ComparePathogenItem {

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            return comparePathogenItem instanceof CreatePostItem;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            // With no fields there is nothing to compare, so once matched by type this row never
            // reports a content change.
            return true;
        }
    }

    class RetryItem implements ComparePathogenItem {

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            return comparePathogenItem instanceof RetryItem;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            return true;
        }
    }

    class ProgressItem implements ComparePathogenItem {

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            return comparePathogenItem instanceof ProgressItem;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            return true;
        }
    }

    class BackgroundHeaderItem implements ComparePathogenItem {

        /**
         * text is passed to and compared as a plain int; textStyle is
         * R.style.Plantix_Body1_MediumEmphasis unless the two-argument constructor sets it.
         */
        public final int text;
        public final int textStyle;

        public BackgroundHeaderItem(int text) {
            this.text = text;
            this.textStyle = R.style.Plantix_Body1_MediumEmphasis;
        }

        public BackgroundHeaderItem(int text, int textStyle) {
            this.text = text;
            this.textStyle = textStyle;
        }

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            // Headers are told apart by text alone, and isSameContent is always true, so two
            // headers with equal text but different styles count as unchanged.
            return comparePathogenItem instanceof BackgroundHeaderItem && text == ((BackgroundHeaderItem) comparePathogenItem).text;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            return true;
        }
    }

    class ForegroundHeaderItem implements ComparePathogenItem {

        public final int text;

        public ForegroundHeaderItem(int text) {
            this.text = text;
        }

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            // Same rule as the background header: one row per distinct text value.
            return comparePathogenItem instanceof ForegroundHeaderItem && text == ((ForegroundHeaderItem) comparePathogenItem).text;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            return true;
        }
    }

    class CommonPathogensItem implements ComparePathogenItem {

        @Override
        public boolean isSameItem(ComparePathogenItem comparePathogenItem) {
            return comparePathogenItem instanceof CommonPathogensItem;
        }

        @Override
        public boolean isSameContent(ComparePathogenItem o) {
            return true;
        }
    }
}
