/*
 * Lists every kind of home card and, for each kind, builds the adapter delegate that renders it,
 * passing in the adapter's ActionListener. HomeItemAdapter walks values() in its constructor, so
 * adding a constant here registers a new delegate with every adapter built afterward.
 * getAdapterDelegate is abstract, so every constant must supply its own delegate or the enum will
 * not compile.
 */
package com.lanrotro.plantix.home.home_items;

import com.lanrotro.plantix.home.home_items.HomeItemAdapter.ActionListener;
import com.lanrotro.plantix.home.home_items.delegates.AbsHomeItemDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeBannerCardDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeCropStatisticsDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeEmptyGalleryCardDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeFeedbackCardDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeGalleryCardDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeUploadStatusDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeWeatherCardDelegate;
import com.lanrotro.plantix.home.home_items.delegates.HomeWebCardDelegate;

public enum HomeItems {
    /**
     * Declared first, so HomeItemAdapter registers its delegate before all others.
     */
    CROP_UPLOAD_STATUS_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeUploadStatusDelegate(listener);
        }
    },
    CROP_STATISTICS_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeCropStatisticsDelegate(listener);
        }
    },
    FEATURE_CARD_WEATHER {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeWeatherCardDelegate(listener);
        }
    },
    BANNER_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeBannerCardDelegate(listener);
        }
    },
    GALLERY_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeGalleryCardDelegate(listener);
        }
    },
    GALLERY_EMPTY_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeEmptyGalleryCardDelegate(listener);
        }
    },
    FEEDBACK_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeFeedbackCardDelegate(listener);
        }
    },
    /**
     * Last constant, so its delegate is registered after all others.
     */
    WEB_CARD {
        @Override
        public AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener) {
            return new HomeWebCardDelegate(listener);
        }
    };

    /**
     * Returns a new delegate on each call, so separate adapters never share delegate instances.
     * The listener goes unchanged to the delegate's constructor.
     */
    public abstract AbsHomeItemDelegate<?, ?> getAdapterDelegate(ActionListener listener);

}
