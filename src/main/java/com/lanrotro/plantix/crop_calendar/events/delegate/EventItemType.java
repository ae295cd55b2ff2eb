/*
 * Names the kinds of rows in the week event list and maps each one to the delegate that inflates
 * and binds it. Every constant overrides createDelegate, which builds a new delegate on each call.
 * The delegates shown here pass their own constant to their parent constructor, which ties each
 * delegate to one type.
 */
package com.lanrotro.plantix.crop_calendar.events.delegate;

public enum EventItemType {
    FILTER {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekFilterDelegate();
        }
    },
    EMPTY {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekEmptyDelegate();
        }
    },
    NPK_CALC {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekNpkCalculatorItemDelegate();
        }
    },
    PATHOGENS {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekPathogenDelegate();
        }
    },
    WEEK_HEAD {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekHeadDelegate();
        }
    },
    WEEK_BIG_HEAD {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekBigHeadDelegate();
        }
    },
    HINT {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekHintDelegate();
        }
    },
    EVENT {
        @Override
        public AbsCCEventDelegate<?, ?> createDelegate() {
            return new CCWeekEventDelegate();
        }
    };

    /**
     * Returns a fresh delegate on every call, so a caller that needs one shared delegate must keep
     * the instance itself.
     */
    public abstract AbsCCEventDelegate<?, ?> createDelegate();
}
