/*
 * Assigns the four public view fields of an AccountProfileCardView from children of a source view,
 * and nulls them again on unbind. It keeps the target until unbind, which may run only once; a
 * second call throws.
 */
package com.lanrotro.plantix.account.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class AccountProfileCardView_ViewBinding implements Unbinder {
  public AccountProfileCardView target;

  @UiThread
  public AccountProfileCardView_ViewBinding(AccountProfileCardView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not of the requested type.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.account_card_userAvatar, "field 'userAvatar'", AppCompatImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.account_card_userName, "field 'userName'", TextView.class);
    target.userDescription = Utils.findRequiredViewAsType(source, R.id.account_card_userDescription, "field 'userDescription'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.account_card_button, "field 'button'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProfileCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind reach the IllegalStateException
    // above.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userDescription = null;
    target.button = null;
  }
}
