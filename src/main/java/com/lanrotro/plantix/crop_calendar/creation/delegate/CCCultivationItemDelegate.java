/*
 * Renders the question that asks how the selected crop is cultivated, as a card with idle, open
 * and done faces. In the open face, the wet and dry buttons set TRANSPLANTED or DIRECT_SEEDING on
 * the model and report it to the listener. They then mark the chosen button group as selected and
 * ask the listener to advance. The done face shows the chosen type's icon and name. Idle and done
 * cards can be tapped to step back to this question. The open card turns off its own click and
 * press animation, so only its buttons react.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.animation.AnimatorInflater;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.data.CultivationType;
import com.lanrotro.plantix.crop_calendar.creation.model.CCCultivationTypeItemModel;

import java.util.List;

public class CCCultivationItemDelegate extends AbsCCCreationItemDelegate<CCCultivationTypeItemModel, CCCultivationItemDelegate.ViewHolder> {

    public CCCultivationItemDelegate() {
        super(CCQuestionItem.CULTIVATION_QUESTION);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated without attaching, so RecyclerView can add the view itself. The layout root
        // must be a CardView because the holder casts it.
        return new ViewHolder(this.getLayoutInflater(parent.getContext())
                .inflate(R.layout.cc_creation_cultivation_item, parent, false));
    }

    @Override
    protected void bindDoneView(CCCultivationTypeItemModel item, ViewHolder holder, List<Object> payloads) {
        // Fills the icon and name from the chosen type, then makes the whole card a tap target
        // that steps back to this question.
        this.onSelectionDoneUi(item, holder);
        holder.card.setClickable(true);
        holder.card.setOnClickListener(v -> callback.stepBackTo(item));
        // The animator is loaded again on each bind because bindOpenView sets it to null on
        // holders that are later recycled.
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindIdleView(CCCultivationTypeItemModel item, ViewHolder holder, List<Object> payloads) {
        final CCCultivationTypeItemModel idleItem = item;
        final Resources res = holder.itemView.getResources();
        // The prompt is formatted with the crop's translated name, the same text the open face
        // uses as its heading.
        holder.idleText.setText(res.getString(R.string.cc_creation_screen_question_cultivation, idleItem.getCrop().getTranslation(res)));
        holder.card.setClickable(true);
        holder.card.setOnClickListener(v -> callback.stepBackTo(item));
        holder.card.setStateListAnimator(AnimatorInflater.loadStateListAnimator(holder.card.getContext(), R.animator.card_click_feedback));
    }

    @Override
    protected void bindOpenView(CCCultivationTypeItemModel item, ViewHolder holder, List<Object> payloads) {
        final Resources res = holder.itemView.getResources();
        holder.head.setText(res.getString(R.string.cc_creation_screen_question_cultivation, item.getCrop().getTranslation(res)));
        // Each lambda captures this bind's item and holder, and the next bind replaces both
        // listeners.
        holder.wetBtn.setOnClickListener(v -> onChosen(item, holder, CultivationType.TRANSPLANTED));
        holder.dryBtn.setOnClickListener(v -> onChosen(item, holder, CultivationType.DIRECT_SEEDING));

        // Restores the selection highlight from the model, so reopening the question shows the
        // earlier answer.
        adjustButtons(item, holder);

        // Cleared so the open card itself neither steps back nor animates, even if the recycled
        // holder carries idle or done setup.
        holder.card.setClickable(false);
        holder.card.setOnClickListener(null);
        holder.card.setStateListAnimator(null);
    }

    /**
     * A Group only lists ids, so each referenced view is looked up and set selected one by one.
     * Any type other than the two choices leaves both groups unselected.
     */
    private void adjustButtons(@NonNull CCCultivationTypeItemModel item, @NonNull ViewHolder holder) {
        final CultivationType cultivationType = item.getCultivationType();

        for (int id : holder.wetGroup.getReferencedIds()) {
            holder.itemView.findViewById(id).setSelected(cultivationType == CultivationType.TRANSPLANTED);
        }
        for (int id : holder.dryGroup.getReferencedIds()) {
            holder.itemView.findViewById(id).setSelected(cultivationType == CultivationType.DIRECT_SEEDING);
        }
    }

    private void onSelectionDoneUi(CCCultivationTypeItemModel item, ViewHolder holder) {
        CultivationType type = item.getCultivationType();
        holder.selectedIcon.setImageResource(type.iconRes);
        holder.selectedHead.setText(type.nameRes);
    }

    /**
     * The model is updated before the listener hears the type, and the buttons are refreshed so
     * the choice shows before next is called.
     */
    private void onChosen(CCCultivationTypeItemModel item, ViewHolder holder, CultivationType type) {
        item.setCultivationType(type);
        callback.onCultivationTypeResult(type);
        adjustButtons(item, holder);
        callback.next(item);
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields. card is the item view
     * itself, cast to CardView.
     */
    static class ViewHolder extends AbsCCCreationItemViewHolder<View> {
        @BindView(R.id.cc_creation_cultivation_item_idle_text)
        TextView idleText;
        @BindView(R.id.cc_creation_cultivation_item_open_chevron)
        View closeBtn;

        @BindView(R.id.cc_creation_cultivation_item_idle)
        View idleState;
        @BindView(R.id.cc_creation_cultivation_item_open)
        View openState;
        @BindView(R.id.cc_creation_cultivation_item_done)
        View doneState;

        @BindView(R.id.cc_creation_cultivation_item_head)
        TextView head;
        @BindView(R.id.cc_creation_cultivation_item_wetBg)
        View wetBtn;
        @BindView(R.id.cc_creation_cultivation_item_wetGroup)
        Group wetGroup;

        @BindView(R.id.cc_creation_cultivation_item_dryBg)
        View dryBtn;
        @BindView(R.id.cc_creation_cultivation_item_dryGroup)
        Group dryGroup;

        @BindView(R.id.cc_creation_cultivation_item_icon)
        ImageView selectedIcon;
        @BindView(R.id.cc_creation_cultivation_item_selectedName)
        TextView selectedHead;
        CardView card;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The cast needs the inflated layout's root to be a CardView, or construction throws
            // ClassCastException.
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

        /**
         * Returns the open face's chevron, so the base class attaches the close handler to that
         * view.
         */
        @Override
        View getCloseBtn() {
            return closeBtn;
        }
    }

}
