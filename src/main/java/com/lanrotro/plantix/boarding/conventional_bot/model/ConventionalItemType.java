/*
 * Lists the kinds of grid item, giving each a column span and a factory for the delegate that
 * renders it; TEXT spans 2 columns, ASSIST and FARMER span 1.
 */
package com.lanrotro.plantix.boarding.conventional_bot.model;

import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.ConventionalAssistTypeItemDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.ConventionalFarmerTypeItemDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.ConventionalTextItemDelegate;

public enum ConventionalItemType {
    /**
     * In the two-column grids of the boarding fragments, a span of 2 makes the text item take a
     * whole row.
     */
    TEXT(2) {
        @Override
        public AbsConventionalItemModelDelegate<?, ?> getDelegate(AbsConventionalItemModelDelegate.Listener listener) {
            return new ConventionalTextItemDelegate(listener);
        }
    },
    ASSIST(1) {
        @Override
        public AbsConventionalItemModelDelegate<?, ?> getDelegate(AbsConventionalItemModelDelegate.Listener listener) {
            return new ConventionalAssistTypeItemDelegate(listener);
        }
    },
    FARMER(1) {
        @Override
        public AbsConventionalItemModelDelegate<?, ?> getDelegate(AbsConventionalItemModelDelegate.Listener listener) {
            return new ConventionalFarmerTypeItemDelegate(listener);
        }
    };
    public final int spanSize;

    ConventionalItemType(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Each constant overrides this with its own delegate class, and each call returns a new
     * delegate wired to the given listener.
     */
    public abstract AbsConventionalItemModelDelegate<?, ?> getDelegate(AbsConventionalItemModelDelegate.Listener listener);
}
