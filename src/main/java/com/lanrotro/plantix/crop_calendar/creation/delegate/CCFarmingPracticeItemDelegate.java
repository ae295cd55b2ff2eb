/*
 * Renders the farming-practice question of crop-calendar creation as a yes/no card with idle, open
 * and done states. Yes stands for FarmingPractice.CONVENTIONAL and No for ORGANIC. In the open
 * state each answer card writes its practice to the item model, reports it through
 * callback.onFarmingPracticeResult and calls callback.next straight away. The done state reads the
 * practice back to show its icon and the matching yes or no label. Idle and done make the whole
 * card clickable to step back to this item via callback.stepBackTo; open turns that off so taps
 * reach the two answer cards.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.animation.AnimatorInflater;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.FarmingPractice;
import com.lanrotro.plantix.crop_calendar.creation.model.CCFarmingPracticeItemModel;
import com.lanrotro.plantix.ui.transformer.RoundedCornerDrawable;

import java.util.List;

public class CCFarmingPracticeItemDelegate extends AbsCCCreationItemDelegate<CCFarmingPracticeItemModel, CCFarmingPracticeItemDelegate.ViewHolder> {
    public CCFarmingPracticeItemDelegate() {
        super(CCQuestionItem.FARMING_PRACTICE);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = getLayoutInflater(parent.getContext()).inflate(R.layout.cc_creation_farming_pract_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindIdleView(CCFarmingPracticeItemModel item, ViewHolder holder, List<Object> payloads) {
        holder.card.setClickable(true);
        //noinspection Convert2MethodRef
        holder.card.setOnClickListener(v -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindOpenView(CCFarmingPracticeItemModel item, ViewHolder holder, List<Object> payloads) {
        //noinspection Convert2MethodRef
        holder.yesBtn.setOnClickListener(v -> remember(item, FarmingPractice.CONVENTIONAL));
        //noinspection Convert2MethodRef
        holder.noBtn.setOnClickListener(v -> remember(item, FarmingPractice.ORGANIC));

        // Both answer images are rebuilt on each bind from the practice icons and wrapped to round
        // their corners by the pixel size of d_4dp.
        int rRadius = holder.itemView.getResources().getDimensionPixelSize(R.dimen.d_4dp);
        // AppCompatResources resolves vector drawables on older platforms as well.
        Drawable drawable = AppCompatResources.getDrawable(holder.itemView.getContext(), FarmingPractice.ORGANIC.iconRes);
        RoundedCornerDrawable rounded = new RoundedCornerDrawable(drawable, rRadius);
        holder.noImage.setImageDrawable(rounded);

        drawable = AppCompatResources.getDrawable(holder.itemView.getContext(), FarmingPractice.CONVENTIONAL.iconRes);
        rounded = new RoundedCornerDrawable(drawable, rRadius);
        holder.yesImage.setImageDrawable(rounded);

        // Card clicks and the press animation are switched off while open, so only the answer
        // cards react.
        holder.card.setOnClickListener(null);
        holder.card.setClickable(false);
        holder.card.setStateListAnimator(null);
    }

    @Override
    protected void bindDoneView(CCFarmingPracticeItemModel item, ViewHolder holder, List<Object> payloads) {
        FarmingPractice practice = item.getPractice();

        holder.selectedIcon.setImageResource(practice.iconRes);
        // Any practice other than ORGANIC is shown as yes, so CONVENTIONAL gets action_yes and
        // ORGANIC gets action_no, mirroring the open-state buttons.
        if (practice == FarmingPractice.ORGANIC) {
            holder.selectedTv.setText(R.string.action_no);
        } else {
            holder.selectedTv.setText(R.string.action_yes);
        }

        holder.card.setClickable(true);
        //noinspection Convert2MethodRef
        holder.card.setOnClickListener(v -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    /**
     * Unlike the experience card, next is called directly inside the click rather than posted,
     * after the model and the callback already hold the new practice.
     */
    private void remember(CCFarmingPracticeItemModel item, FarmingPractice practice) {
        item.setPractice(practice);
        callback.onFarmingPracticeResult(practice);
        callback.next(item);
    }

    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {
        @BindView(R.id.cc_creation_farming_pract_item_selectedName) TextView selectedTv;
        @BindView(R.id.cc_creation_farming_pract_item_icon) ImageView selectedIcon;
        @BindView(R.id.cc_creation_farming_pract_item_yes_card) View yesBtn;
        @BindView(R.id.cc_creation_farming_pract_item_no_card) View noBtn;
        @BindView(R.id.cc_creation_farming_pract_item_yes_img) ImageView yesImage;
        @BindView(R.id.cc_creation_farming_pract_item_no_img) ImageView noImage;

        @BindView(R.id.cc_creation_farming_pract_item_idle) View idleState;
        @BindView(R.id.cc_creation_farming_pract_item_open) View openState;
        @BindView(R.id.cc_creation_farming_pract_item_done) View doneState;
        @BindView(R.id.cc_creation_farming_pract_open_chevron) View closeBtn;
        /**
         * Set from the inflated root after binding, so the layout root must be a CardView; the
         * binding class neither sets nor clears it.
         */
        private final CardView card;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
