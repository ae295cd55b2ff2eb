/*
 * Builds a radio group and two buttons in code, stacked vertically, and routes their clicks to the
 * optional listener. bindUserTypes fills the group with one radio button per UserType and stores
 * the type in the button's tag. The next click reads that tag back from the checked button. Next
 * can therefore report a choice only after the group has been filled through bindUserTypes.
 */
package com.lanrotro.plantix.boarding.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.user_segmentation.UserType;

import java.util.List;

/**
 * Offers the given user types as a single choice. Next is enabled once a type is chosen and hands
 * that type to the listener; skip needs no choice.
 */
public class UserSegmentationLayout extends LinearLayout {

    public interface OnButtonClickListener {
        void onNextClicked(UserType chosenUserType);

        void onSkipClicked();
    }

    public final RadioGroup userTypeGroup;
    public final Button nextButton;
    public final Button skipButton;
    @Nullable
    public OnButtonClickListener listener;

    public UserSegmentationLayout(Context context) {
        this(context, null);
    }

    public UserSegmentationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        userTypeGroup = new RadioGroup(context);
        nextButton = new Button(context);
        nextButton.setText(R.string.action_next);
        // Starts disabled because no option is checked yet; the checked-change listener below
        // enables it.
        nextButton.setEnabled(false);
        skipButton = new Button(context);
        skipButton.setText(R.string.boarding_user_segmentation_skip);
        addView(userTypeGroup);
        addView(nextButton);
        addView(skipButton);

        // checkedId is NO_ID when the check is cleared, which turns next off again.
        userTypeGroup.setOnCheckedChangeListener((group, checkedId) -> nextButton.setEnabled(checkedId != View.NO_ID));
        nextButton.setOnClickListener(v -> {
            // When nothing is checked the id is NO_ID and the lookup finds no button, hence the
            // null check. Without a listener the click is dropped.
            RadioButton checked = userTypeGroup.findViewById(userTypeGroup.getCheckedRadioButtonId());
            if (listener != null && checked != null) {
                listener.onNextClicked((UserType) checked.getTag());
            }
        });
        skipButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkipClicked();
            }
        });
    }

    /**
     * Shows one option per type, in the given order.
     */
    public void bindUserTypes(List<UserType> userTypes) {
        // Removes earlier options, so calling this again replaces the list instead of appending to
        // it.
        userTypeGroup.removeAllViews();
        for (UserType userType : userTypes) {
            RadioButton option = new RadioButton(getContext());
            // A generated unique id lets the RadioGroup track which option is checked, and lets
            // the next handler find it by that id.
            option.setId(View.generateViewId());
            option.setText(userType.description);
            option.setTag(userType);
            userTypeGroup.addView(option);
        }
    }

    public void setOnButtonClickListener(@Nullable OnButtonClickListener listener) {
        this.listener = listener;
    }
}
