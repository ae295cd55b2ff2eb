/*
 * Maps each NPK list item kind to the delegate that renders it. Each constant overrides
 * createDelegate to build its own delegate class and passes it the shared ActionListener. Models
 * return one of these constants from getType, so a new item kind needs a new constant with its own
 * factory.
 */
package com.lanrotro.plantix.crop_calendar.npk_calculator.model;

import com.lanrotro.plantix.crop_calendar.npk_calculator.delegate.AbsNpkItemDelegate;
import com.lanrotro.plantix.crop_calendar.npk_calculator.delegate.NpkHeaderDelegate;
import com.lanrotro.plantix.crop_calendar.npk_calculator.delegate.NpkLoadingDelegate;
import com.lanrotro.plantix.crop_calendar.npk_calculator.delegate.NpkRecipeDelegate;

public enum NpkItemType {
    Loading {
        @Override
        public AbsNpkItemDelegate<?, ?> createDelegate(ActionListener actionListener) {
            return new NpkLoadingDelegate(actionListener);
        }
    },
    Header {
        @Override
        public AbsNpkItemDelegate<?, ?> createDelegate(ActionListener actionListener) {
            return new NpkHeaderDelegate(actionListener);
        }
    },
    Recipe {
        @Override
        public AbsNpkItemDelegate<?, ?> createDelegate(ActionListener actionListener) {
            return new NpkRecipeDelegate(actionListener);
        }
    };

    /**
     * Builds a fresh delegate on each call, wired to the given listener.
     */
    public abstract AbsNpkItemDelegate<?, ?> createDelegate(ActionListener actionListener);
}
