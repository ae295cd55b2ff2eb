/*
 * Maps each kind of home-screen list item to the adapterdelegates4 AdapterDelegate that renders
 * it. Each constant overrides the abstract getAdapterDelegate to build its own delegate class,
 * passing through the given action listener. The delegates are typed over List<HomeItemModel>, the
 * same list type the view model assembles, so they can be registered in one adapter over that
 * list.
 */
package com.lanrotro.plantix.home.model;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.lanrotro.plantix.home.delegate.HomeAdvisoryButtonItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeAdvisoryStateItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeAdvisoryWeekEmptyItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeAdvisoryWeekHeadItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeCropActionsItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeCropActionsSecondRowItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeEventItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeEventSpaceItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeGalleryItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeHerbicidesItemDelegate;
import com.lanrotro.plantix.home.delegate.HomeItemActionListener;
import com.lanrotro.plantix.home.delegate.HomeWeatherItemDelegate;

import java.util.List;

public enum HomeItemType {
    /**
     * Each call constructs a new delegate, so callers that need one shared instance per type must
     * create it once and keep it.
     */
    CROP_ACTIONS {
        @NonNull
        @Override
        public AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeCropActionsItemDelegate(actionListener);
        }
    },
    /**
     * A second row of crop actions, for actions that do not fit into the first one.
     */
    CROP_ACTIONS_SECOND_ROW {
        @NonNull
        @Override
        public AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeCropActionsSecondRowItemDelegate(actionListener);
        }
    },
    /**
     * Distinct from the crop-actions constants; its delegate receives the same listener as every
     * other type.
     */
    GALLERY {
        @NonNull
        @Override
        public AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeGalleryItemDelegate(actionListener);
        }
    },
    WEATHER {
        @NonNull
        @Override
        public AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeWeatherItemDelegate(actionListener);
        }
    },
    ADVISORY_STATE {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeAdvisoryStateItemDelegate(actionListener);
        }
    },
    ADVISORY_BUTTON {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeAdvisoryButtonItemDelegate(actionListener);
        }
    },
    ADVISORY_WEEK_HEAD {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeAdvisoryWeekHeadItemDelegate(actionListener);
        }
    },
    ADVISORY_WEEK_EMPTY {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeAdvisoryWeekEmptyItemDelegate(actionListener);
        }
    },
    /**
     * Unlike the other advisory constants, this one and ADVISORY_EVENT_SPACE map to delegate
     * classes without the Advisory prefix: HomeEventItemDelegate and HomeEventSpaceItemDelegate.
     */
    ADVISORY_EVENT {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeEventItemDelegate(actionListener);
        }
    },
    ADVISORY_EVENT_SPACE {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeEventSpaceItemDelegate(actionListener);
        }
    },
    HERBICIDES {
        @Override
        public @NonNull AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(@NonNull HomeItemActionListener actionListener) {
            return new HomeHerbicidesItemDelegate(actionListener);
        }
    };

    /**
     * Every constant must return a non-null delegate; the listener is handed straight to the
     * delegate constructor, so item actions from any row reach the same listener.
     */
    @NonNull
    public abstract AdapterDelegate<List<HomeItemModel>> getAdapterDelegate(
            @NonNull HomeItemActionListener actionListener
    );
}
