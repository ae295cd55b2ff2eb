/*
 * Binds SignInActivity's view fields to views found under a source view and forwards clicks on the
 * skip, back and more buttons to the activity, then reverses this in unbind. The constructor
 * assigns each view by id and keeps private references to the three clickable views. unbind may
 * run once; it nulls the fields and then uses those references to detach the listeners.
 */
package com.lanrotro.plantix.forum.user.activity;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.user.ui.SignUpLayoutSwitcher;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Holds the skip button for unbind; the next two fields hold the back and more buttons for the
   * same reason.
   */
  private View view2131362114;

  private View view2131362104;

  private View view2131362110;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // Searches the activity's window decor view, so the content view has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent under source, and the quoted text names the field
    // in the error.
    target.root = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_root, "field 'root'", ConstraintLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sign_up_skip, "field 'skipBtn' and method 'skip'");
    // skipBtn, emailBackBtn and moreBtn are stored as plain views without a cast.
    target.skipBtn = view;
    view2131362114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sign_up_back_btn, "field 'emailBackBtn' and method 'showButtons'");
    target.emailBackBtn = view;
    view2131362104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back button's handler takes no argument, so the clicked view is dropped here.
        target.showButtons();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sign_up_more, "field 'moreBtn' and method 'onMoreClicked'");
    target.moreBtn = view;
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    target.existingAccBtn = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_existingAccountBtn, "field 'existingAccBtn'", TextView.class);
    target.existingAccMsg = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_existingAccountMessage, "field 'existingAccMsg'", TextView.class);
    // progressBar and progressOverlay are bound as plain views with no type check.
    target.progressBar = Utils.findRequiredView(source, R.id.activity_sign_up_progress, "field 'progressBar'");
    target.progressOverlay = Utils.findRequiredView(source, R.id.activity_sign_up_progressOverlay, "field 'progressOverlay'");
    target.ui = Utils.findRequiredViewAsType(source, R.id.activity_sign_up_layout_switcher, "field 'ui'", SignUpLayoutSwitcher.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Clearing target first makes any repeated unbind throw at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.skipBtn = null;
    target.emailBackBtn = null;
    target.moreBtn = null;
    target.existingAccBtn = null;
    target.existingAccMsg = null;
    target.progressBar = null;
    target.progressOverlay = null;
    target.ui = null;

    // Listeners are removed through the stored references because each anonymous listener captures
    // the activity.
    view2131362114.setOnClickListener(null);
    view2131362114 = null;
    view2131362104.setOnClickListener(null);
    view2131362104 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
  }
}
