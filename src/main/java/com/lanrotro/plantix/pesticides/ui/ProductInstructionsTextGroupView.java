package com.lanrotro.plantix.pesticides.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanrotro.plantix.pesticides.databinding.ProductInstructionsTextGroupTemplateBinding;

/**
 * An instruction of a plant protection product: an icon beside a title and its text, with an info
 * icon shown once it has a click action.
 */
public class ProductInstructionsTextGroupView extends ConstraintLayout {

    private final ProductInstructionsTextGroupTemplateBinding binding;

    public ProductInstructionsTextGroupView(@NonNull Context context) {
        this(context, null);
    }

    public ProductInstructionsTextGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInstructionsTextGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ProductInstructionsTextGroupTemplateBinding.inflate(LayoutInflater.from(context), this);
        binding.infoIcon.setVisibility(GONE);
    }

    public void setTitle(@Nullable CharSequence title) {
        binding.title.setText(title);
    }

    @Nullable
    public CharSequence getText() {
        return binding.text.getText();
    }

    public void setText(@Nullable CharSequence text) {
        binding.text.setText(text);
    }

    public void setIconRes(@DrawableRes int iconRes) {
        binding.icon.setImageResource(iconRes);
    }

    /**
     * The click on the info icon reports the icon, as the anchor of what it opens.
     */
    public void setOnInfoIconClick(@NonNull View.OnClickListener onClick) {
        binding.infoIcon.setVisibility(VISIBLE);
        binding.infoIcon.setOnClickListener(onClick);
    }
}
