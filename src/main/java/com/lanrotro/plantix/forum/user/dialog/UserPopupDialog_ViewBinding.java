/*
 * Connects UserPopupDialog's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, casts it to the field's type, and assigns it to the
 * dialog. It also attaches debouncing click listeners that call the matching dialog methods,
 * keeping each clicked view in a field. unbind later uses those fields to detach the listeners and
 * null every view field, and the binding can be cleared only once.
 */
package com.lanrotro.plantix.forum.user.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class UserPopupDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UserPopupDialog target;

  private View userImageClickView;

  private View followBtnClickView;

  private View closeClickView;

  /**
   * Uses the window's decor view as the search root, so the dialog's content view must already be
   * set.
   */
  public UserPopupDialog_ViewBinding(UserPopupDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPopupDialog_ViewBinding(final UserPopupDialog target, View source) {
    this.target = target;

    View view;
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userName, "field 'userNameText'", TextView.class);
    target.userReputation = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userReputation, "field 'userReputation'", TextView.class);
    target.userReputationBackground = Utils.findRequiredView(source, R.id.dialog_user_popup_userReputationBackground, "field 'userReputationBackground'");
    target.userLanguages = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userLanguages, "field 'userLanguages'", TextView.class);
    target.userLocationText = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userLocation, "field 'userLocationText'", TextView.class);
    target.userLocationTextDivider = Utils.findRequiredView(source, R.id.dialog_user_popup_userLocationDivider, "field 'userLocationTextDivider'");
    target.userRank = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userRank, "field 'userRank'", TextView.class);
    // The avatar view is both a bound field and a click target, so it is looked up once, cast, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_user_popup_userImage, "field 'userImageView' and method 'openImageDetails'");
    target.userImageView = Utils.castView(view, R.id.dialog_user_popup_userImage, "field 'userImageView'", ImageView.class);
    userImageClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding them to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openImageDetails(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_user_popup_followBtn, "field 'followBtn' and method 'onFollowClicked'");
    target.followBtn = Utils.castView(view, R.id.dialog_user_popup_followBtn, "field 'followBtn'", Button.class);
    followBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFollowClicked(clicked);
      }
    });
    // The close button has no field in the dialog; it is only given a listener, and the view is
    // kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.dialog_user_popup_close, "method 'dismiss'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UserPopupDialog target = this.target;
    // A second call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.userReputation = null;
    target.userReputationBackground = null;
    target.userLanguages = null;
    target.userLocationText = null;
    target.userLocationTextDivider = null;
    target.userRank = null;
    target.userImageView = null;
    target.followBtn = null;

    // Detaching the listeners means the retained views no longer call into the dialog.
    userImageClickView.setOnClickListener(null);
    userImageClickView = null;
    followBtnClickView.setOnClickListener(null);
    followBtnClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
