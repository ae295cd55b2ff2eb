/*
 * Renders a TextItem as a single TextView row in the pathogen detail list. The text comes either
 * from the item's CharSequence or from string resources. A resource string can be formatted with a
 * second resource string.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.TextItem;

import java.util.List;
import java.util.Set;

public class TextDelegate extends AbsDelegate<PathogenDetailItem, AbsDelegate.ViewHolder> {

    @Override
    public boolean isForViewType( @NonNull PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position ) {
        return item instanceof TextItem;
    }

    @NonNull
    @Override
    public String getItemIdentifier( @NonNull PathogenDetailItem item ) {
        TextItem textItem = (TextItem) item;
        // The item's type is part of the identifier, so text rows of different types are told
        // apart; for example, type 2 gives "TextItem[2]".
        return TextItem.class.getSimpleName() + "[" + (textItem != null ? textItem.type : -1) + "]";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent ) {
        View textView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.pathogen_details_text_view_item, parent, false );
        return new TextDelegate.ViewHolder( textView );
    }

    @Override
    public void bindViewHolder( @NonNull PathogenDetailItem item, @NonNull AbsDelegate.ViewHolder holder, @NonNull Set<Object> changedProperties ) {
        TextItem textItem = (TextItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        Resources resources = viewHolder.textTv.getResources();

        // -1 means that no resource is set. If only textSequence is set, it is shown. If both are
        // set, or neither is, the text is cleared. Only a resource id with a null sequence reaches
        // the resource branch.
        if ( textItem.textRes == -1 || textItem.textSequence != null ) {
            if ( textItem.textRes != -1 || textItem.textSequence == null ) {
                viewHolder.textTv.setText( null );
            } else {
                viewHolder.textTv.setText( textItem.textSequence );
            }
        } else {
            String concatText;
            if ( textItem.concatTextRes != -1 ) {
                String concatString = resources.getString( textItem.concatTextRes );
                // The concat string is passed as a format argument, so textRes should contain a
                // matching placeholder.
                concatText = resources.getString( textItem.textRes, concatString );
            } else {
                concatText = resources.getString( textItem.textRes );
            }
            viewHolder.textTv.setText( concatText );
        }
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {
        @BindView( R.id.textTv ) public TextView textTv;

        public ViewHolder( View itemView ) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }

}
