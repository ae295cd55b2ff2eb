/*
 * Looks up the four views of a HomeFocusCropsCommunityBtn by id, assigns them to its fields and
 * clears them again on unbind. Construct it only after the layout is inflated, because each lookup
 * fails when its view is missing or has another type.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class HomeFocusCropsCommunityBtn_ViewBinding implements Unbinder {
    private HomeFocusCropsCommunityBtn target;

    public HomeFocusCropsCommunityBtn_ViewBinding(HomeFocusCropsCommunityBtn target) {
        // Searches the target's own view tree for the views.
        this(target, target);
    }

    public HomeFocusCropsCommunityBtn_ViewBinding(HomeFocusCropsCommunityBtn target, View source) {
        this.target = target;

        target.postTitle = Utils.findRequiredViewAsType(source, R.id.home_card_crop_card_community_post_title, "field 'postTitle'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.home_card_crop_card_community_image, "field 'image'", ImageView.class);
        target.postText = Utils.findRequiredViewAsType(source, R.id.home_card_crop_card_community_post_text, "field 'postText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.home_card_crop_card_community_title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFocusCropsCommunityBtn target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.postTitle = null;
            target.image = null;
            target.postText = null;
            target.title = null;
        }
    }
}
