/*
 * Binds the user popup dialog's views to UserPopupDialog fields and wires its follow and close
 * buttons to the dialog's handlers. Each lookup throws if its id is missing or the view has the
 * wrong type. The two clickable views are kept in fields of their own, so unbind can detach their
 * listeners after nulling the dialog's fields and drop the views' references back to the dialog.
 */
package com.lanrotro.plantix.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class UserPopupDialog_ViewBinding implements Unbinder {
  public UserPopupDialog target;

  /**
   * Kept only so that unbind can remove the follow listener.
   */
  public View followBtnView;

  public View closeBtnView;

  public UserPopupDialog_ViewBinding(UserPopupDialog target, View source) {
    this.target = target;

    target.userNameText = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userName, "field 'userNameText'", TextView.class);
    target.userReputation = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userReputation, "field 'userReputation'", TextView.class);
    target.userReputationBackground = Utils.findRequiredView(source, R.id.dialog_user_popup_userReputationBackground, "field 'userReputationBackground'");
    target.userLanguages = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userLanguages, "field 'userLanguages'", TextView.class);
    target.userLocationText = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userLocation, "field 'userLocationText'", TextView.class);
    // The divider has to be present, but it is stored in no field.
    Utils.findRequiredView(source, R.id.dialog_user_popup_userLocationDivider, "field 'userLocationTextDivider'");
    target.userRankTextView = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userRank, "field 'userRankTextView'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.dialog_user_popup_userImage, "field 'userImageView'", ImageView.class);
    View view;
    // One lookup feeds both the typed followBtn field and the plain view that receives the click
    // listener.
    target.followBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.dialog_user_popup_followBtn, "field 'followBtn' and method 'onFollowClicked'"), R.id.dialog_user_popup_followBtn, "field 'followBtn'", Button.class);
    followBtnView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double
    // tap does not call onFollowClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClicked(p0);
      }
    });
    // The close button gets no field in the dialog; its only role is to trigger dismiss.
    closeBtnView = Utils.findRequiredView(source, R.id.dialog_user_popup_close, "method 'dismiss'");
    closeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UserPopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameText = null;
    target.userReputation = null;
    target.userReputationBackground = null;
    target.userLanguages = null;
    target.userLocationText = null;
    target.userRankTextView = null;
    target.userImageView = null;
    target.followBtn = null;

    // The listeners capture target, so they are detached here to stop the views from keeping the
    // dialog reachable.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
