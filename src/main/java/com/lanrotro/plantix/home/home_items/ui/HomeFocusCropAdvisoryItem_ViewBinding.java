/*
 * Looks up the four child views of a HomeFocusCropAdvisoryItem by id and assigns them to its
 * fields. unbind() clears those fields along with the stored target.
 */
package com.lanrotro.plantix.home.home_items.ui;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

@SuppressWarnings({"JavaDoc", "ConstantConditions"})
public class HomeFocusCropAdvisoryItem_ViewBinding implements Unbinder {
    private HomeFocusCropAdvisoryItem target;

    @UiThread
    public HomeFocusCropAdvisoryItem_ViewBinding(HomeFocusCropAdvisoryItem target) {
        // The item serves as its own view root for the lookups.
        this(target, target);
    }

    @UiThread
    public HomeFocusCropAdvisoryItem_ViewBinding(HomeFocusCropAdvisoryItem target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing, naming the field in the message.
        target.divider = Utils.findRequiredView(source, R.id.home_crop_advisory_item_divider, "field 'divider'");
        target.image = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_item_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_item_title, "field 'title'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.home_crop_advisory_item_type, "field 'type'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFocusCropAdvisoryItem target = this.target;
        // A second unbind() throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.divider = null;
        target.image = null;
        target.title = null;
        target.type = null;
    }
}
