/*
 * Layout for one instruction step that shows a Step's image and text resources. The constructors
 * inflate nothing. Its children come from XML inflation, and onFinishInflate binds the image and
 * text fields, so bind(Step) needs an instance created from a layout that contains those ids.
 */
package com.lanrotro.plantix.pesticides.ui;

import android.content.Context;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;

public class PesticideInstructionStepView extends ConstraintLayout {
    @BindView(R.id.pesticide_details_instructions_step_image)
    ImageView image;
    @BindView(R.id.pesticide_details_instructions_step_text)
    TextView text;

    public PesticideInstructionStepView(Context context) {
        this(context, null);
    }

    public PesticideInstructionStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PesticideInstructionStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after super.onFinishInflate runs once all child views exist.
        ButterKnife.bind(this);
    }

    /**
     * Both ids are used exactly as the step returns them, so each must name a valid drawable or
     * string resource.
     */
    public void bind(Step step) {
        image.setImageResource(step.getImageRes());
        text.setText(step.getTextRes());
    }

    /**
     * Supplies the drawable and string resource ids for one step; SafetyInstructions keeps a list
     * of these.
     */
    public interface Step {
        @DrawableRes
        int getImageRes();
        @StringRes
        int getTextRes();
    }
}
