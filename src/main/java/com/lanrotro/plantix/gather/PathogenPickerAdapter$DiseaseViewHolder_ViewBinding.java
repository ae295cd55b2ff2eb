/*
 * Finds each view that a DiseaseViewHolder needs inside a row view by resource id and assigns it
 * to the holder's field, then clears those fields again on unbind. All lookups happen once in the
 * constructor. unbind may be called only once, and after it this instance no longer refers to the
 * holder.
 */
package com.lanrotro.plantix.gather;

import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;

public class PathogenPickerAdapter$DiseaseViewHolder_ViewBinding implements Unbinder {
    private PathogenPickerAdapter.DiseaseViewHolder target;

    public PathogenPickerAdapter$DiseaseViewHolder_ViewBinding(
            PathogenPickerAdapter.DiseaseViewHolder target, View source
    ) {
        this.target = target;

        // Each lookup fails with an exception if source has no view with that id or the view is
        // not of the given class; the quoted text names the field in that error.
        target.imageView =
                Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
        target.pathogenName =
                Utils.findRequiredViewAsType(source, R.id.text1, "field 'pathogenName'", TextView.class);
        // scientificName uses an id from a different R class than the other fields, which matches
        // the @BindView on the holder.
        target.scientificName =
                Utils.findRequiredViewAsType(source, com.facebook.login.R.id.text2, "field 'scientificName'",
                        TextView.class);
        target.pathogenClass = Utils.findRequiredViewAsType(source, R.id.textClass, "field 'pathogenClass'",
                PeatIconifiedTextView.class);
        target.goToDetails = Utils.findRequiredViewAsType(source, R.id.list_item_description_btn,
                "field 'goToDetails'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        PathogenPickerAdapter.DiseaseViewHolder target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.pathogenName = null;
        target.scientificName = null;
        target.pathogenClass = null;
        target.goToDetails = null;
    }
}
