/*
 * An image attached to a post or comment, identified by a key and placed by a double position. It
 * is usable as an AdaptiveUrl and is Serializable.
 */
package com.lanrotro.plantix.base.repos;

import com.lanrotro.plantix.database.util.EntityDistinctUtil;
import com.lanrotro.plantix.domain.AdaptiveUrl;

import java.io.Serializable;
import java.util.Comparator;

public interface Image extends AdaptiveUrl, Serializable {
    /**
     * Sorts by position and breaks ties with getUrlOrigin, so two images both at position 1.0 sort
     * by their origin URL string.
     */
    Comparator<Image> COMPARATOR = (o1, o2) -> {
        final int compare = Double.compare(o1.getPosition(), o2.getPosition());
        if (compare == 0) {
            return o1.getUrlOrigin().compareTo(o2.getUrlOrigin());
        }
        return compare;
    };
    /**
     * Two images count as the same content when key and position match; URLs are not compared.
     */
    EntityDistinctUtil.Callback<Image> DISTINCT_CALLBACK = new EntityDistinctUtil.Callback<Image>() {
        @Override
        protected boolean areContentsTheSame(Image oldItem, Image newItem) {
            return oldItem.getKey().equals(newItem.getKey())
                    && Double.compare(oldItem.getPosition(), newItem.getPosition()) == 0;
        }
    };

    String getKey();

    double getPosition();
}
