/*
 * Renders the header row of the pathogen list. When the header text is set, the row shows the
 * filtered title with that text on a second line. When the text is null or empty, it shows the
 * title for all pathogens.
 */
package com.lanrotro.plantix.library.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.PathogenItemType;
import com.lanrotro.plantix.library.model.PathogenListHeader;

import java.util.List;

public class HeaderItemDelegate extends AbsPathogenItemAdapterDelegate<PathogenListHeader, HeaderItemDelegate.ViewHolder> {

    public HeaderItemDelegate() {
        super(R.layout.recycler_header, PathogenItemType.HEADER);
    }

    @Override
    protected void onBindViewHolder(@NonNull PathogenListHeader item, @NonNull HeaderItemDelegate.ViewHolder viewHolder,
                                    @NonNull List<Object> payloads) {
        // Null and empty text are treated alike, and both fall through to the all-pathogens title.
        String header = item.getText();
        if (header != null && !header.isEmpty()) {
            // For header text "Tomato" this yields the filtered title, a newline, then "Tomato "
            // with a trailing space.
            viewHolder.textView.setText(String.format("%s\n%s ",
                    viewHolder.textView.getContext().getString(R.string.pathogen_title_filtered),
                    header));
        } else {
            viewHolder.textView.setText(R.string.pathogen_title_all);
        }
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull View itemView) {
        return new HeaderItemDelegate.ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_button_header_text)
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills textView through the generated binding; it must run in the constructor so
            // the field is set before any bind uses it.
            ButterKnife.bind(this, itemView);
        }
    }
}
