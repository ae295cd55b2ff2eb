/*
 * Adapter delegate that renders the ready button in the creation question list and forwards its
 * tap to a ReadyButtonListener. isForViewType claims every ReadyButtonItem, onCreateViewHolder
 * inflates the button layout, and onBindViewHolder installs the click handler.
 */
package com.lanrotro.plantix.crop_calendar.creation.delegate;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.creation.model.CCQuestionItemModel;
import com.lanrotro.plantix.crop_calendar.creation.model.ReadyButtonItem;

import java.util.List;

/**
 * Done button delegate for the crop calendar creation question list
 * */
public class ReadyButtonDelegate extends AbsListItemAdapterDelegate<ReadyButtonItem, CCQuestionItemModel, ReadyButtonDelegate.ViewHolder> {

    private final ReadyButtonListener readyButtonListener;

    public ReadyButtonDelegate(ReadyButtonListener readyButtonListener) {
        this.readyButtonListener = readyButtonListener;
    }

    @Override
    protected boolean isForViewType(@NonNull CCQuestionItemModel item, @NonNull List<CCQuestionItemModel> items, int position) {
        return item instanceof ReadyButtonItem;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_creation_ready_button, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ReadyButtonItem item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        // The button disables itself before notifying the listener, so further taps do nothing.
        // Binding again replaces the listener but does not re-enable the button.
        holder.button.setOnClickListener(view -> {
            view.setEnabled(false);
            readyButtonListener.donReadyClicked();
        });
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its delegate.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_creation_ready_button_btn) MaterialButton button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called from the click handler after the button has been disabled.
     */
    public interface ReadyButtonListener {
        void donReadyClicked();
    }
}
