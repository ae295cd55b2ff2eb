package com.lanrotro.plantix.library.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogensItemType;
import com.lanrotro.plantix.library.model.PathogensStageHeader;

import java.util.List;

/**
 * Head row of a crop stage: the stage's icon and name. The list's own "more" row opens the rest
 * of a stage, so the row's view-all button stays hidden.
 */
public class StageHeaderItemDelegate extends PathogensItemAdapterDelegate.StaticDelegate<PathogensStageHeader> {

    public StageHeaderItemDelegate() {
        super(R.layout.pathogens_stage_head_item, PathogensItemType.STAGE);
    }

    @Override
    public void onBindViewHolder(PathogensStageHeader item, PathogensItemAdapterDelegate.ViewHolder holder, List<Object> payloads) {
        ImageView icon = holder.itemView.findViewById(R.id.stage_icon);
        TextView name = holder.itemView.findViewById(R.id.stage_name);
        icon.setImageResource(item.cropStage.activeIconRes);
        name.setText(item.cropStage.nameRes);
        holder.itemView.findViewById(R.id.view_all_button).setVisibility(View.GONE);
    }
}
