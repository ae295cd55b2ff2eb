/*
 * Lists the steps of the crop-calendar creation questionnaire. Each step can build the adapter
 * delegate that renders it and carries an order value for sorting. The adapter calls
 * createDelegate on every constant, and a null result means the step is drawn by a delegate
 * registered elsewhere. Models report one of these constants as their question type, and the
 * delegate base class compares that by identity to pick the renderer. State names which of a
 * question card's three sub-views is shown.
 */
package com.lanrotro.plantix.crop_calendar.creation.data;

import com.lanrotro.plantix.crop_calendar.creation.delegate.AbsCCCreationItemDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCCultivationItemDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCExperienceItemDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCFarmingPracticeItemDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCPlotSizeDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCSowingDateDelegate;
import com.lanrotro.plantix.crop_calendar.creation.delegate.CCTransplantingDateDelegate;

import java.util.Comparator;

public enum CCQuestionItem {
    CULTIVATION_QUESTION(1) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCCultivationItemDelegate();
        }
    },
    FARMING_PRACTICE(2) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCFarmingPracticeItemDelegate();
        }
    },
    SOWING_DATE(3) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCSowingDateDelegate();
        }
    },
    TRANSPLANTING_DATE(4) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCTransplantingDateDelegate();
        }
    },
    PLOT_SIZE(5) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCPlotSizeDelegate();
        }
    },
    FARMER_EXPERIENCE(6) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return new CCExperienceItemDelegate();
        }
    },
    /**
     * Returns no delegate, because the adapter registers the ready-button delegate separately. Its
     * order of 6 equals FARMER_EXPERIENCE, so COMPARATOR ranks the two as equal.
     */
    READY_BUTTON(6) {
        @Override
        public AbsCCCreationItemDelegate createDelegate() {
            return null;
        }
    };

    private final int order;
    /**
     * Sorts ascending by order, so PLOT_SIZE (5) comes before FARMER_EXPERIENCE (6). Equal orders
     * compare as 0, and a stable sort keeps their input order.
     */
    public static final Comparator<CCQuestionItem> COMPARATOR = (i0, i1) -> Integer.compare(i0.order, i1.order);

    CCQuestionItem(int order) {
        this.order = order;
    }

    /**
     * Every non-null implementation returns a new instance, so two calls give two separate
     * delegates.
     */
    public abstract AbsCCCreationItemDelegate createDelegate();

    /**
     * Each value matches one of the idle, open and done sub-views that AbsCCCreationItemDelegate
     * toggles, with exactly one visible at a time.
     */
    public enum State {
        IDLE, OPEN, DONE
    }
}
