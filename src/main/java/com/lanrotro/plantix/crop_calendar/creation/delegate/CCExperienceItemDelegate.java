/*
 * Renders the farmer-experience question of crop-calendar creation as a card with idle, open and
 * done states, with one bind method per state and a holder that exposes each state's container. In
 * the open state a radio group offers three experience levels. A pick is written to the item
 * model, restyles the buttons, is reported through callback.onExperienceResult, and then moves the
 * flow on with callback.next. In the idle and done states the whole card is clickable and calls
 * callback.stepBackTo with this item; the open state turns that click off.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.animation.AnimatorInflater;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmerExperience;
import com.lanrotro.plantix.crop_calendar.creation.model.CCExperienceItemModel;

import java.util.List;

public class CCExperienceItemDelegate extends AbsCCCreationItemDelegate<CCExperienceItemModel, CCExperienceItemDelegate.ViewHolder> {
    public CCExperienceItemDelegate() {
        super(CCQuestionItem.FARMER_EXPERIENCE);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent supplies layout params only. The layout
        // root must be a CardView because the holder casts itemView to one.
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.cc_creation_experience_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindIdleView(CCExperienceItemModel item, ViewHolder holder, List<Object> payloads) {
            holder.card.setClickable(true);
            //noinspection Convert2MethodRef
            holder.card.setOnClickListener(v -> callback.stepBackTo(item));
            holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindOpenView(CCExperienceItemModel item, ViewHolder holder, List<Object> payloads) {
        // Recycling
        holder.radioGroup.setOnCheckedChangeListener(null);

        // Init selected
        FarmerExperience selected = item.getExperience();
        // NONE means no answer yet. It must be filtered out here because getIdByType throws for
        // it.
        if (selected != FarmerExperience.NONE) {
            int id = getIdByType(selected);
            holder.radioGroup.check(id);
            handleRadioButtonStyles(holder.radioGroup, id);
        }
        // Listener
        //noinspection Convert2MethodRef
        holder.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FarmerExperience exp;
            // Maps the checked button id back to its level, the inverse of getIdByType; any other
            // id throws.
            switch (checkedId) {
                case R.id.cc_creation_experience_item_exp_beginner:
                    exp = FarmerExperience.Beginner;
                    break;
                case R.id.cc_creation_experience_item_exp_intermediate:
                    exp = FarmerExperience.Intermediate;
                    break;
                case R.id.cc_creation_experience_item_exp_experienced:
                    exp = FarmerExperience.Experienced;
                    break;
                default:
                    throw new IllegalStateException("Unknown checkable view found!");
            }
            onChosen(item, holder, exp);
        });

        holder.card.setClickable(false);
        holder.card.setOnClickListener(null);
        holder.card.setStateListAnimator(null);
    }

    private void handleRadioButtonStyles(RadioGroup radioGroup, int selectedId) {
        // Assumes every child of the group is a RadioButton; any other child makes the cast throw.
        // With three buttons and the intermediate id selected, only that button gets
        // Plantix_Body2_Selected and the other two get Plantix_Body2.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            rb.setTextAppearance(radioGroup.getContext(), selectedId == rb.getId() ? com.lanrotro.plantix.R.style.Plantix_Body2_Selected : com.lanrotro.plantix.R.style.Plantix_Body2);
        }
    }

    private int getIdByType(FarmerExperience exp) {
        switch (exp) {
            case Beginner:
                return R.id.cc_creation_experience_item_exp_beginner;

            case Intermediate:
                return R.id.cc_creation_experience_item_exp_intermediate;

            case Experienced:
                return R.id.cc_creation_experience_item_exp_experienced;

            default:
                throw new IllegalArgumentException("Unknown case for " + exp + "!");
        }
    }

    private void onChosen(CCExperienceItemModel item, ViewHolder holder, FarmerExperience exp) {
        item.setExperience(exp);
        handleRadioButtonStyles(holder.radioGroup, getIdByType(exp));
        callback.onExperienceResult(exp);
        // next is posted to the item view's queue, so it runs on the UI thread after this
        // checked-change callback returns, once the model and styles above are already updated.
        holder.itemView.post(() -> callback.next(item));
    }

    @Override
    protected void bindDoneView(CCExperienceItemModel item, ViewHolder holder, List<Object> payloads) {
        onSelectionDoneUi(item, holder);
        // The icon comes from the item's selected crop, not from the experience. The experience is
        // shown only by the label set above.
        holder.doneIcon.setImageResource(item.getSelectedCrop().iconRes);
        holder.card.setClickable(true);
        //noinspection Convert2MethodRef
        holder.card.setOnClickListener(v -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    private void onSelectionDoneUi(CCExperienceItemModel item, ViewHolder holder) {
        FarmerExperience experience = item.getExperience();
        holder.selectedHead.setText(experience.text);
    }

    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {
        CardView card;
        @BindView(R.id.cc_creation_experience_item_radioGroup) RadioGroup radioGroup;
        @BindView(R.id.cc_creation_experience_item_selectedName) TextView selectedHead;
        @BindView(R.id.cc_creation_experience_item_icon) ImageView doneIcon;
        @BindView(R.id.cc_creation_experience_item_idle) View idleState;
        @BindView(R.id.cc_creation_experience_item_open) View openState;
        @BindView(R.id.cc_creation_experience_item_done) View doneState;
        @BindView(R.id.cc_creation_experience_item_open_chevron) View closeBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // card is the inflated root itself rather than a bound child, so it is assigned after
            // binding and is not cleared by the binding's unbind.
            card = (CardView) itemView;
        }

        @Override
        View getIdleStateView() {
            return idleState;
        }

        @Override
        View getOpenStateView() {
            return openState;
        }

        @Override
        View getDoneStateView() {
            return doneState;
        }

        @Override
        View getCloseBtn() {
            return closeBtn;
        }
    }
}
