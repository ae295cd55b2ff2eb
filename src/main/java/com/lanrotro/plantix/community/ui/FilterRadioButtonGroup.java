/*
 * Lays out radio buttons supplied by an adapter in a two-column vertical grid and keeps only one
 * of them checked at a time. Data changes from the adapter reach an internal observer: a change
 * rebuilds or reuses the child buttons, while an invalidation rebinds the existing buttons found
 * by their tag. Each button gets a checked listener that reports the selection and unchecks every
 * other child. In the layout editor, five sample buttons are shown instead.
 */
package com.lanrotro.plantix.community.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.lanrotro.plantix.community.R;

public class FilterRadioButtonGroup extends GridLayout {

    public Adapter adapter;
    /**
     * A single observer instance, so the same object can be unregistered when the adapter is
     * replaced.
     */
    public final DataSetObserver dataSetObserver = new DataObserver();
    public OnCheckListener onCheckListener;

    public FilterRadioButtonGroup(Context context) {
        this(context, null);
    }

    public class DataObserver extends DataSetObserver {
        private DataObserver() {}

        @Override
        public void onChanged() {
            FilterRadioButtonGroup.this.renderRadioViews();
        }

        @Override
        public void onInvalidated() {
            FilterRadioButtonGroup.this.invalidateRadioViews();
        }

    }

    public FilterRadioButtonGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterRadioButtonGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColumnCount(2);
        setOrientation(GridLayout.VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        // Unregisters from the previous adapter so its notifications stop re-rendering this group.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
            renderRadioViews();
        } else {
            // With no adapter, all buttons are removed.
            removeAllViews();
        }
    }

    /**
     * Requires a non-null adapter. It rebinds in place any button whose tag equals the adapter's
     * reference, and skips positions with no matching view.
     */
    public final void invalidateRadioViews() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // The tag is set in renderRadioViews when a button is created or reused.
            RadioButton radioButton = (RadioButton) findViewWithTag(adapter.getUniqueReference(i));
            if (radioButton != null) {
                // The listener is detached before binding, so setting the checked state while
                // binding does not report a selection.
                radioButton.setOnCheckedChangeListener(null);
                adapter.bindRadioButton(i, radioButton);
                bindCheckChangedListener(i, radioButton);
            }
        }
    }

    public final void renderRadioViews() {
        int oldChildCount = getChildCount();
        // Children are reused by index. New buttons are placed in column `i % 2` with equal column
        // weight, and the row advances after each odd index: positions 0 and 1 go in row 0, and 2
        // and 3 go in row 1. Reused buttons keep their existing layout params.
        for (int row = 0, i = 0; i < adapter.getCount(); i++) {
            RadioButton radioButton = (RadioButton) getChildAt(i);
            if (radioButton == null) {
                radioButton = (RadioButton) adapter.getView(i, null, this);
                // The tag is what `invalidateRadioViews` later uses to find this button again.
                radioButton.setTag(adapter.getUniqueReference(i));
                LayoutParams layoutParams = new LayoutParams();
                layoutParams.columnSpec = spec(i % 2, 1f);
                layoutParams.rowSpec = spec(row);
                addView(radioButton, layoutParams);
            } else {
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setTag(adapter.getUniqueReference(i));
            }
            adapter.bindRadioButton(i, radioButton);
            bindCheckChangedListener(i, radioButton);

            if (i > 0 && i % 2 != 0) {
                row++;
            }
        }
        // Removes the surplus children from the end when the adapter shrank. For example, going
        // from 5 items to 3 removes children 4 and 3.
        if (adapter.getCount() < oldChildCount) {
            while (getChildCount() > adapter.getCount()) {
                removeViewAt(getChildCount() - 1);
            }
        }
    }

    public final void bindCheckChangedListener(int position, RadioButton radioButton) {
        // GridLayout does not enforce single selection, so each checked button clears the others.
        // Their listeners then see `isChecked` false and do nothing. The listener is notified
        // before the others are cleared.
        radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (onCheckListener != null) {
                    onCheckListener.onCheck(position, radioButton);
                }
                uncheckAll(buttonView);
            }
        });
    }

    public final void uncheckAll(CompoundButton buttonToKeepChecked) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Only compound buttons are touched, and the button to keep is skipped.
            if (view instanceof CompoundButton && view != buttonToKeepChecked) {
                ((CompoundButton) view).setChecked(false);
            }
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public static abstract class Adapter {

        public final DataSetObservable mDataSetObservable = new DataSetObservable();

        public abstract int getCount();

        public abstract RadioButton onCreateRadioButton(ViewGroup parent, int position);

        public abstract void bindRadioButton(int position, RadioButton view);

        public abstract Object getUniqueReference(int position);

        /**
         * A convert view that is a radio button is returned as it is. Otherwise a new button is
         * created with full width and wrapping height.
         */
        public final View getView(int position, View convertView, ViewGroup parent) {
            View v;
            if (convertView instanceof RadioButton) {
                v = (RadioButton) convertView;
            } else {
                v = onCreateRadioButton(parent, position);
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return v;
        }

        public void notifyDataSetInvalidated() {
            // Makes registered groups rebind their existing buttons without adding or removing
            // any.
            mDataSetObservable.notifyInvalidated();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only in the layout editor, where there is no adapter.
        if (isInEditMode()) {
            showPreview();
        }
    }

    public final void showPreview() {
        RadioButton radio1 = (RadioButton) LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.community_filter_radio_button_template,
                        this,
                        false
                );
        radio1.setText("radio_1");
        addView(radio1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        RadioButton radio2 = (RadioButton) LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.community_filter_radio_button_template,
                        this,
                        false
                );
        radio2.setText("radio_2");
        addView(radio2, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        RadioButton radio3 = (RadioButton) LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.community_filter_radio_button_template,
                        this,
                        false
                );
        radio3.setText("radio_3");
        addView(radio3, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        RadioButton radio4 = (RadioButton) LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.community_filter_radio_button_template,
                        this,
                        false
                );
        radio4.setText("radio_4");
        addView(radio4, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        RadioButton fullRadio = (RadioButton) LayoutInflater
                .from(getContext())
                .inflate(
                        R.layout.community_filter_radio_button_template,
                        this,
                        false
                );
        fullRadio.setText("radio_full");
        addView(fullRadio, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
    }

    public interface OnCheckListener {
        void onCheck(int index, RadioButton radioButton);
    }
}
