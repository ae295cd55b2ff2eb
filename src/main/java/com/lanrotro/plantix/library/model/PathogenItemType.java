/*
 * Maps each kind of pathogen list row to the adapter delegate that renders it. Every constant
 * overrides createDelegate to build its own delegate, so a caller can turn an item's type into a
 * renderer without a switch.
 */
package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.library.delegate.AbsPathogenItemAdapterDelegate;
import com.lanrotro.plantix.library.delegate.HeaderItemDelegate;
import com.lanrotro.plantix.library.delegate.PathogenItemDelegate;

public enum PathogenItemType {
    ITEM {
        @Override
        public AbsPathogenItemAdapterDelegate<?, ?> createDelegate() {
            return new PathogenItemDelegate();
        }
    },
    HEADER {
        @Override
        public AbsPathogenItemAdapterDelegate<?, ?> createDelegate() {
            return new HeaderItemDelegate();
        }
    },
    EMPTY {
        @Override
        public AbsPathogenItemAdapterDelegate<?, ?> createDelegate() {
            return new AbsPathogenItemAdapterDelegate.EmptyItemDelegate();
        }
    },
    PROGRESS {
        @Override
        public AbsPathogenItemAdapterDelegate<?, ?> createDelegate() {
            return new AbsPathogenItemAdapterDelegate.ProgressItemDelegate();
        }
    },
    RETRY {
        @Override
        public AbsPathogenItemAdapterDelegate<?, ?> createDelegate() {
            return new AbsPathogenItemAdapterDelegate.RetryItemDelegate();
        }
    };

    /**
     * Returns a new delegate on every call, so a caller that wants one delegate per type must
     * create it once and keep it.
     */
    public abstract AbsPathogenItemAdapterDelegate<?, ?> createDelegate();
}
