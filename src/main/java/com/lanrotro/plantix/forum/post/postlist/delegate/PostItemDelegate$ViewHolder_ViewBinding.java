/*
 * Looks up each view of a post list row by its resource id and stores it in the matching public
 * field of a PostItemDelegate.ViewHolder, then clears those fields again in unbind. The
 * constructor must run with the inflated row as source, because each lookup fails at once if an id
 * is missing from that view tree, and the typed lookups also check that the view has the expected
 * class. One instance binds one holder, and unbind may succeed only once per instance.
 */
package com.lanrotro.plantix.forum.post.postlist.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.post.details.ui.CommunityTextSwitcher;
import com.lanrotro.plantix.forum.ui.PostUserNameTextView;
import com.lanrotro.plantix.forum.ui.StatesView;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class PostItemDelegate$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor; set to null by unbind, which is how a
   * second unbind is detected.
   */
  public PostItemDelegate.ViewHolder target;

  @UiThread
  public PostItemDelegate$ViewHolder_ViewBinding(PostItemDelegate.ViewHolder target, View source) {
    this.target = target;

    target.userImage = Utils.findRequiredViewAsType(source, R.id.post_list_item_userImage, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.post_list_item_userName, "field 'userName'", PostUserNameTextView.class);
    // progress, solvedLabel and share are looked up without a type, so they stay plain View
    // fields; the holder only changes their visibility or click listener.
    target.progress = Utils.findRequiredView(source, R.id.post_list_item_progress, "field 'progress'");
    target.solvedLabel = Utils.findRequiredView(source, R.id.post_list_item_solvedLabel, "field 'solvedLabel'");
    target.share = Utils.findRequiredView(source, R.id.post_list_item_share, "field 'share'");
    target.translateBtn = Utils.findRequiredViewAsType(source, R.id.post_list_item_translate, "field 'translateBtn'", MaterialButton.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.post_list_item_date, "field 'date'", TextView.class);
    target.postImages = Utils.findRequiredViewAsType(source, R.id.post_list_item_images, "field 'postImages'", ImagePagerView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_list_item_title, "field 'postTitle'", CommunityTextSwitcher.class);
    target.postText = Utils.findRequiredViewAsType(source, R.id.post_list_item_text, "field 'postText'", CommunityTextSwitcher.class);
    target.postStats = Utils.findRequiredViewAsType(source, R.id.post_list_item_stats, "field 'postStats'", StatesView.class);
    target.postAnswers = Utils.findRequiredViewAsType(source, R.id.post_list_item_answerCount, "field 'postAnswers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostItemDelegate.ViewHolder target = this.target;
    // Guards against a double unbind: the first call nulls target, so any later call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the holder no longer references the row's views after
    // unbinding.
    target.userImage = null;
    target.userName = null;
    target.progress = null;
    target.solvedLabel = null;
    target.share = null;
    target.translateBtn = null;
    target.date = null;
    target.postImages = null;
    target.postTitle = null;
    target.postText = null;
    target.postStats = null;
    target.postAnswers = null;
  }
}
