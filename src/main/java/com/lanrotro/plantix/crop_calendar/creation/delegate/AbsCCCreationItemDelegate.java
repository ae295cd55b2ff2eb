/*
 * Base class for the question-card delegates. A delegate claims a list item when the model's
 * question type is the type passed to its constructor. On each bind it shows exactly one of the
 * card's idle, open or done sub-views, chosen by the model's state, and then calls the matching
 * abstract bind method. The adapter sets the shared answer listener through setCallback after
 * construction, and subclasses call that listener from their click handlers.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.lanrotro.plantix.crop_calendar.creation.activities.QuestionsAnswerListener;
import com.lanrotro.plantix.crop_calendar.creation.data.CCQuestionItem;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;

import java.util.List;

public abstract class AbsCCCreationItemDelegate<M extends CCQuestionItemModel, VH extends AbsCCCreationItemViewHolder> extends AbsListItemAdapterDelegate<M, CCQuestionItemModel, VH> {
    /**
     * Fixed per subclass, and compared by identity in isForViewType.
     */
    private final CCQuestionItem type;
    private LayoutInflater inflater;
    protected QuestionsAnswerListener callback;

    AbsCCCreationItemDelegate(CCQuestionItem type) {
        this.type = type;
    }

    @Override
    protected boolean isForViewType(@NonNull CCQuestionItemModel item,
                                    @NonNull List<CCQuestionItemModel> items,
                                    int position) {
        return this.type == item.getQuestionType();
    }

    /**
     * Created from the first context passed in and reused for every later inflate by this
     * delegate.
     */
    LayoutInflater getLayoutInflater(Context context) {
        if (inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        return inflater;
    }

    @Override
    protected final void onBindViewHolder(@NonNull M item, @NonNull VH holder, @NonNull List<Object> payloads) {
        final CCQuestionItem.State viewType = item.getState();
        // Visibility is reset on every bind because a recycled holder may still show another
        // item's state.
        openViewFor(viewType, holder);

        switch (viewType) {
            case OPEN:
                this.bindOpenView(item, holder, payloads);
                break;
            case IDLE:
                this.bindIdleView(item, holder, payloads);
                break;
            case DONE:
                this.bindDoneView(item, holder, payloads);
                break;
        }
        // A holder whose getCloseBtn returns null gets no close handler. The lambda reads callback
        // when clicked, so it uses whichever listener is set at that moment.
        final View closeBtn = holder.getCloseBtn();
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> callback.onCloseQuestion());
        }
    }

    private void openViewFor(CCQuestionItem.State viewType, VH holder) {
        holder.getIdleStateView().setVisibility(viewType == CCQuestionItem.State.IDLE ? View.VISIBLE : View.GONE);
        holder.getOpenStateView().setVisibility(viewType == CCQuestionItem.State.OPEN ? View.VISIBLE : View.GONE);
        holder.getDoneStateView().setVisibility(viewType == CCQuestionItem.State.DONE ? View.VISIBLE : View.GONE);
    }

    //for inheritance
    protected abstract void bindDoneView(M item, VH holder, List<Object> payloads);

    protected abstract void bindIdleView(M item, VH holder, List<Object> payloads);

    protected abstract void bindOpenView(M item, VH holder, List<Object> payloads);

    /**
     * The adapter calls this right after registering the delegate.
     */
    public void setCallback(QuestionsAnswerListener callback) {
        this.callback = callback;
    }
}
