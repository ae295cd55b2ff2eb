/*
 * Fills PostViewHolder's view fields by resource id from the given root view and clears them on
 * unbind. ButterKnife.bind(this, root) in PostViewHolder finds this class by its name and calls
 * its constructor.
 */
package com.lanrotro.plantix.forum.post.details.view_holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.ui.view.ShareButton;

public class PostViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind be detected.
     */
    public PostViewHolder target;

    public PostViewHolder_ViewBinding(PostViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with the id or the view is not of
        // the given class; the string names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.post_details_item_title, "field 'title'", CommunityTextSwitcher.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.post_details_item_text, "field 'text'", CommunityTextSwitcher.class);
        target.voteStatesView = Utils.findRequiredViewAsType(source, R.id.post_details_item_statesView, "field 'voteStatesView'", StatesView.class);
        target.translateBtn = Utils.findRequiredViewAsType(source, R.id.post_details_item_translateBtn, "field 'translateBtn'", MaterialButton.class);
        // progress is a plain View, so only its presence is checked, not its type.
        target.progress = Utils.findRequiredView(source, R.id.post_details_item_progress, "field 'progress'");
        target.share = Utils.findRequiredViewAsType(source, R.id.post_details_item_share, "field 'share'", ShareButton.class);
    }

    @Override
    public void unbind() {
        PostViewHolder target = this.target;
        // A second unbind is rejected with an exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the views.
        target.title = null;
        target.text = null;
        target.voteStatesView = null;
        target.translateBtn = null;
        target.progress = null;
        target.share = null;
    }
}
