/*
 * ButterKnife binding for CommentViewHolder. The constructor looks up each of the ten annotated
 * views in the row by id, checks its type and assigns it to the holder; unbind releases them. Only
 * one unbind is allowed per binding, and afterwards the holder's view fields are null.
 */
package com.lanrotro.plantix.forum.post.details.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  public CommentViewHolder target;

  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the field
    // when the id is missing from the row. The typed variant also throws when the view has a
    // different class.
    target.date = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_date, "field 'date'", TextView.class);
    target.moreMenu = Utils.findRequiredView(source, R.id.post_details_comment_item_moreMenu, "field 'moreMenu'");
    target.text = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_text, "field 'text'", CommunityTextSwitcher.class);
    target.translateBtn = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_translateBtn, "field 'translateBtn'", MaterialButton.class);
    target.imagePagerView = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_imagePager, "field 'imagePagerView'", ImagePagerView.class);
    target.voteStatesView = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_statesView, "field 'voteStatesView'", StatesView.class);
    target.progress = Utils.findRequiredView(source, R.id.post_details_comment_item_progress, "field 'progress'");
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_userName, "field 'userNameTv'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_userImage, "field 'userImage'", ImageView.class);
    target.bestSolutionBtn = Utils.findRequiredViewAsType(source, R.id.post_details_comment_item_bestSolutionBtn, "field 'bestSolutionBtn'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the target field be cleared before the holder's fields are nulled.
    CommentViewHolder target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.moreMenu = null;
    target.text = null;
    target.translateBtn = null;
    target.imagePagerView = null;
    target.voteStatesView = null;
    target.progress = null;
    target.userNameTv = null;
    target.userImage = null;
    target.bestSolutionBtn = null;
  }
}
