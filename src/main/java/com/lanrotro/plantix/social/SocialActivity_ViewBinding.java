/*
 * Connects SocialActivity's five contact views to its opening methods. The constructor looks up
 * each required view in source, keeps it in a field and gives it a debouncing click listener that
 * calls the matching method on target. unbind undoes all of this once: it clears target, every
 * listener and every stored view, and any later call throws.
 */
package com.lanrotro.plantix.social;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class SocialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public SocialActivity target;

  public View view7f0a0267;

  public View view7f0a0488;

  public View view7f0a04d4;

  public View view7f0a04cb;

  public View view7f0a01a1;

  @UiThread
  public SocialActivity_ViewBinding(final SocialActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing from source; the description names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'openingFacebook'");
    view7f0a0267 = view;
    // The debouncing listener ignores further clicks that arrive right after one has been handled,
    // so a double tap does not open the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openingFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'openingTwitter'");
    view7f0a0488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openingTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.youtube, "method 'openingYoutube'");
    view7f0a04d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openingYoutube();
      }
    });
    view = Utils.findRequiredView(source, R.id.website, "method 'openingWebsite'");
    view7f0a04cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openingWebsite();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'openingContact'");
    view7f0a01a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openingContact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture target, so removing them and dropping the views releases the
    // activity for garbage collection.
    view7f0a0267.setOnClickListener(null);
    view7f0a0267 = null;
    view7f0a0488.setOnClickListener(null);
    view7f0a0488 = null;
    view7f0a04d4.setOnClickListener(null);
    view7f0a04d4 = null;
    view7f0a04cb.setOnClickListener(null);
    view7f0a04cb = null;
    view7f0a01a1.setOnClickListener(null);
    view7f0a01a1 = null;
  }
}
