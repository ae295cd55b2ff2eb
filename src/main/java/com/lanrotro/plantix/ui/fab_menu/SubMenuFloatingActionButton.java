/*
 * Mini floating action button that carries a title, read from styled attribute index 0 or set in
 * code. FloatingButtonActionMenu uses the title to build a label TextView and stores it as the
 * fab_label tag, which getLabelView reads back. setTitle keeps an existing label in step, hiding
 * it when the title is null.
 */
package com.lanrotro.plantix.ui.fab_menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanrotro.plantix.R;

public class SubMenuFloatingActionButton extends FloatingActionButton {
    private String title;

    public SubMenuFloatingActionButton(Context context) {
        this(context, null);
    }

    public SubMenuFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubMenuFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every sub-button is mini size.
        setSize(FloatingActionButton.SIZE_MINI);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SubMenuFloatingActionButton, 0, 0);
        title = attr.getString(0);
        attr.recycle();
    }

    public void setTitle(String title) {
        this.title = title;
        // Before the menu has created a label there is nothing to update, and only the title is
        // stored.
        TextView labelView = getLabelView();
        if (labelView != null) {
            labelView.setText(title);
            // A null title hides the label with GONE, so it takes no space.
            labelView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Package-private: returns the label the menu stored as a tag, or null when it has none.
     */
    TextView getLabelView() {
        return (TextView) getTag(com.peat.GartenBank.R.id.fab_label);
    }
}
