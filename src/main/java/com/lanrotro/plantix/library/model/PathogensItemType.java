/*
 * Names each kind of row in the pathogens list and builds the adapter delegate that draws it. Each
 * constant overrides createDelegate, and every call returns a new delegate instance, so callers
 * that keep one delegate per type must hold on to the result. Delegates that react to user actions
 * are given the PathogensActionListener; the header, empty and progress delegates are built
 * without it.
 */
package com.lanrotro.plantix.library.model;

import com.lanrotro.plantix.library.delegate.EmptyItemDelegate;
import com.lanrotro.plantix.library.delegate.ErrorItemDelegate;
import com.lanrotro.plantix.library.delegate.MoreItemDelegate;
import com.lanrotro.plantix.library.delegate.PathogenItemDelegate;
import com.lanrotro.plantix.library.delegate.PathogensActionListener;
import com.lanrotro.plantix.library.delegate.PathogensItemAdapterDelegate;
import com.lanrotro.plantix.library.delegate.ProgressItemDelegate;
import com.lanrotro.plantix.library.delegate.RetryItemDelegate;
import com.lanrotro.plantix.library.delegate.StageHeaderItemDelegate;

public enum PathogensItemType {
    /**
     * The listener is handed only to the PATHOGEN, MORE, RETRY and ERROR delegates; the other constants
     * ignore it.
     */
    PATHOGEN {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new PathogenItemDelegate(actionListener);
        }
    }, STAGE {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            // The stage header delegate takes no constructor arguments, so actionListener can be
            // null for this constant.
            return new StageHeaderItemDelegate();
        }
    }, EMPTY {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new EmptyItemDelegate();
        }
    }, MORE {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new MoreItemDelegate(actionListener);
        }
    }, PROGRESS {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new ProgressItemDelegate();
        }
    }, RETRY {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new RetryItemDelegate(actionListener);
        }
    }, ERROR {
        @Override
        public PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener) {
            return new ErrorItemDelegate(actionListener);
        }
    };

    /**
     * Being abstract, this forces any new constant to supply its own delegate factory, or the enum
     * will not compile.
     */
    public abstract PathogensItemAdapterDelegate<?, ?> createDelegate(PathogensActionListener actionListener);
}
