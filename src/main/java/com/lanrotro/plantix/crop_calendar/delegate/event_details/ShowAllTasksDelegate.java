package com.lanrotro.plantix.crop_calendar.delegate.event_details;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventDetailsType;
import com.lanrotro.plantix.crop_calendar.model.event_details.CCEventSeeAllTasksModel;

import java.util.List;

/**
 * Button that opens the advisory for the item's crop key through the listener.
 */
public class ShowAllTasksDelegate extends AbsEventDetailsItemDelegate {

    public final ActionListener actionListener;

    public ShowAllTasksDelegate(ActionListener actionListener) {
        super(CCEventDetailsType.ShowAllTasksItem);
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The lambda captures this item's model and replaces the listener on each bind, so a
        // recycled row always opens the crop of the item bound last.
        CCEventSeeAllTasksModel model = (CCEventSeeAllTasksModel) item;
        ((ViewHolder) holder).button.setOnClickListener((v) -> actionListener.openAdvisory(model.cropKey));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = inflate(parent, R.layout.cc_event_details_see_all_item);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cc_event_details_see_all_button)
        public View button;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
