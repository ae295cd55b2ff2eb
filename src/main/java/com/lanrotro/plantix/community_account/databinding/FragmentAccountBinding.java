/*
 * Binds the account fragment layout, a CoordinatorLayout holding a profile card, a tab strip and a
 * ViewPager2. Only bind exists, so the fragment inflates the view itself and passes the root here.
 * The three children are resolved by id in order, and the root is cast rather than looked up.
 */
package com.lanrotro.plantix.community_account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrotro.plantix.community_account.R;
import com.lanrotro.plantix.community_account.ui.AccountProfileCardView;
import com.lanrotro.plantix.ui.view.TabLayout;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AccountProfileCardView profileCard;

  /**
   * This is the project's own TabLayout class, not the Material one, so the layout must declare
   * that class for the lookup's typed result to be valid.
   */
  @NonNull
  public final TabLayout tabs;

  public FragmentAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager2 pager,
      @NonNull AccountProfileCardView profileCard, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.profileCard = profileCard;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The profile card is a custom view class. A view with this id but a different type is still
      // found by id, and is then returned as AccountProfileCardView.
      id = R.id.profile_card;
      AccountProfileCardView profileCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCard == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentAccountBinding((CoordinatorLayout) rootView, pager, profileCard, tabs);
    }
    // Reached only after a break, with id naming the first of pager, profile_card or tabs that is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
