/*
 * Switches between the screen fragments held by a MainLayoutFragmentAdapter and rebuilds the
 * shared app bar, toolbar and floating action button for each one. After inflation it binds its
 * child views, creates the FAB presenter on fabContainer and watches its own children so that
 * snackbars can be reported to subclasses. setFragmentAdapter must be called before any selection,
 * because selectScreen, getCurrentFragment and both delegate methods read the adapter's lists.
 * Subclasses build their tabs in bindNavTabs and route taps through delegateSelectScreen and
 * delegateReselectScreen. selectScreen commits the fragment replace immediately and posts the FAB,
 * toolbar and elevation updates to run later on the views' message queues.
 */
package com.lanrotro.plantix.base.navigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.MainScreenFragment;
import com.lanrotro.plantix.base.navigation.adapter.MainLayoutFragmentAdapter;
import com.lanrotro.plantix.ui.fab_menu.FloatingActionButtonPresenter;
import com.lanrotro.plantix.ui.fragment.OnBackPressListener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class MainLayout extends CoordinatorLayout implements ViewGroup.OnHierarchyChangeListener {

  public interface OnScreenSelectedListener {
    void onScreenSelected(MainScreen mainScreen);
  }

  @BindView(R.id.main_tabs_container) public FrameLayout collapsingContentContainer;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.toolbar_area) public CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.fabContainer) public FrameLayout fabContainer;
  @BindView(R.id.appbar_layout) public AppBarLayout appBarLayout;

  /**
   * -1 means no screen has been selected yet; selectScreen uses it to skip the slide animation on
   * the first selection, and getCurrentFragment indexes the fragments list with this value.
   */
  public int currentPosition = -1;
  /**
   * Holds the scroll flags last applied to the collapsing toolbar. It starts at 0, so a first
   * fragment whose flags are 0 leaves the layout params untouched.
   */
  public int currentAppbarScrollFlags;
  public MainLayoutFragmentAdapter fragmentAdapter;
  /**
   * Holds the fragment-supplied view currently inside the toolbar, so it can be removed when the
   * next screen is shown.
   */
  public @Nullable View toolbarContent;
  public FloatingActionButtonPresenter floatingActionButtonPresenter;

  public OnScreenSelectedListener onScreenSelectedListener;

  public MainLayout(Context context) {
    super(context);
  }

  public MainLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MainLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    // Binding happens here because the child views exist only after inflation, and the presenter
    // created next needs fabContainer.
    ButterKnife.bind(this, this);
    floatingActionButtonPresenter = new FloatingActionButtonPresenter(fabContainer);
    // Registering this layout as its own listener lets onChildViewAdded detect Snackbar layouts
    // that are added directly to it.
    setOnHierarchyChangeListener(this);
  }

  public abstract void bindNavTabs(List<MainScreen> menuTabs);

  /**
   * Called for a tap on the tab that is already selected; position indexes the adapter's fragment
   * list.
   */
  public final void delegateReselectScreen(int position) {
    fragmentAdapter.getItem(position).onFragmentReselected();
  }

  public final void delegateSelectScreen(int position) {
    // A tap on the current position is ignored, so the listener fires only on a real change. For
    // example, with currentPosition 2, a call with position 2 does nothing.
    if (currentPosition != position) {
      selectScreen(position, null);
      if (onScreenSelectedListener != null) {
        onScreenSelectedListener.onScreenSelected(fragmentAdapter.screensNavItems.get(position));
      }
    }
  }

  public void expandAppBar(boolean withAnimation) {
    appBarLayout.setExpanded(true, withAnimation);
  }

  public MainScreenFragment getCurrentFragment() {
    return getFragmentOnPosition(currentPosition);
  }

  public int getCurrentPosition() {
    return currentPosition;
  }

  public final MainScreenFragment getFragmentOnPosition(int position) {
    return fragmentAdapter.fragments.get(position);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  @SuppressWarnings("unused")
  public boolean isFirstScreenSelected() {
    return currentPosition == 0;
  }

  /**
   * Returns true only when the current fragment implements OnBackPressListener and reports that it
   * consumed the press; otherwise the caller handles back itself.
   */
  public boolean onBackPressed() {
    MainScreenFragment currentFragment = getCurrentFragment();
    return currentFragment instanceof OnBackPressListener
        && ((OnBackPressListener)currentFragment).backPressConsumed();

  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    if(child instanceof Snackbar.SnackbarLayout) {
      onSnackbarAdded(child);
    }
  }

  @Override
  public void onChildViewRemoved(View parent, View child) {
  }

  /**
   * Empty hook for subclasses, called with each Snackbar layout added to this view.
   */
  public void onSnackbarAdded(View view) {

  }

  public void onRecreate() {
    MainScreenFragment currentFragment = getCurrentFragment();
    if (currentFragment != null) {
      // commitNow removes the fragment before this method returns, rather than on a later pass.
      FragmentTransaction transaction = fragmentAdapter.fragmentManager.beginTransaction();
      transaction.remove(currentFragment);
      transaction.disallowAddToBackStack();
      transaction.commitNow();
    }
  }

  public final void removeFromParent(View view) {
    if (view.getParent() != null) {
      ((ViewGroup)view.getParent()).removeView(view);
    }
  }

  public void resetScreen(int position) {
    // Positions outside the list are ignored, so -1 (no selection yet) does nothing.
    if (position >= 0 && position < fragmentAdapter.fragments.size()) {
      MainScreenFragment fragment = fragmentAdapter.fragments.get(position);
      fragment.resetContent();
    }
  }

  public void selectFirstScreen() {
    selectScreen(0, null);
  }

  public void selectScreen(int selectedPosition, Bundle bundle) {
    if (selectedPosition >= 0 && selectedPosition < fragmentAdapter.fragments.size()) {
      MainScreenFragment newFragment = fragmentAdapter.fragments.get(selectedPosition);
      // The tag pairs the class name with the position, so the same fragment class at two
      // positions gets distinct tags. For example, position 3 gives the class name followed by
      // "_3".
      String tag = newFragment.getClass().getName() + "_" + selectedPosition;

      // A null bundle keeps whatever arguments the fragment already has.
      if (bundle != null) {
        newFragment.setArguments(bundle);
      }

      FragmentTransaction transaction = fragmentAdapter.fragmentManager.beginTransaction();

      // Set fragment transition animation
      if (currentPosition >= 0) {
        // Moving from position 1 to 3 counts as forward and uses slide_in/slide_out; moving from 3
        // to 1 uses the _back variants.
        boolean forward = currentPosition < selectedPosition;
        int slideOut = forward ? R.anim.slide_out : R.anim.slide_out_back;
        int slideIn = forward ? R.anim.slide_in : R.anim.slide_in_back;
        transaction.setCustomAnimations(slideIn, slideOut);
      }

      // Set before the commit so getCurrentFragment already returns the new fragment.
      currentPosition = selectedPosition;
      transaction.disallowAddToBackStack();
      transaction.replace(R.id.fragmentContainer, newFragment, tag);
      // Allows the switch even after the activity state was saved, but the switch is then not part
      // of the saved state.
      transaction.commitAllowingStateLoss();

      // Runs on a later main-thread pass. The presenter and its weakly held root are checked again
      // because either may be gone by then.
      fabContainer.post(() -> {
        if (floatingActionButtonPresenter != null) {
          ViewGroup root = floatingActionButtonPresenter.weakRoot.get();
          if (root != null) {
            FloatingActionButtonPresenter.Presentable presentable = newFragment.createFabMenu(root);
            if (presentable != null) {
              root.post(() -> {
                FloatingActionButtonPresenter presenter = floatingActionButtonPresenter;
                if (presenter.getCurrentPresentable() != null) {
                  FloatingActionButtonPresenter.Presentable currentPresentable = presenter.getCurrentPresentable();
                  // A hide or show is already running: the current button is dropped without
                  // animation and without callback, and the new menu is shown directly.
                  if (presenter.isInRendering) {
                    // Already rendering: drop the current button without animation and show the new one
                    if (currentPresentable != null) {
                      FloatingActionButtonPresenter.Presentable.MainButton currentButton = currentPresentable.getMainButton();
                      currentButton.setRenderCallback(null);
                      currentButton.hide(false);
                    }
                    presenter.addAndShow(presentable, null);
                  } else {
                    // Setting the flag here routes a selection that arrives during the hide
                    // animation into the branch above instead of starting a second hide.
                    presenter.isInRendering = true;
                    if (currentPresentable != null) {
                      WeakReference<FloatingActionButtonPresenter.Presentable> weakHidingPresentable = presenter.weakCurrentHidingPresentable;
                      FloatingActionButtonPresenter.Presentable hidingPresentable;
                      if (weakHidingPresentable != null) {
                        hidingPresentable = weakHidingPresentable.get();
                      } else {
                        hidingPresentable = null;
                      }
                      // Identity checks: only when the very presentable being hidden is selected
                      // again is the hide cut short and the button re-shown in place.
                      if (hidingPresentable == currentPresentable && hidingPresentable == presentable) {
                        // The presentable that is being hidden is shown again, just show it without animation
                        presenter.weakCurrentHidingPresentable = null;
                        presenter.weakCurrentPresentable = new WeakReference<>(presentable);
                        presentable.getMainButton().setRenderCallback(null);
                        presentable.getMainButton().show(false);
                        presenter.isInRendering = false;
                      } else {
                        // Hide the current button animated, the new presentable is shown afterwards
                        FloatingActionButtonPresenter.Presentable.RenderCallback showNextCallback =
                            button -> presenter.onReplaceRendered(presentable, null, button);
                        FloatingActionButtonPresenter.Presentable.MainButton currentButton = currentPresentable.getMainButton();
                        currentButton.setRenderCallback(showNextCallback);
                        currentButton.hide(true);
                        presenter.weakCurrentHidingPresentable = new WeakReference<>(currentPresentable);
                      }
                    } else {
                      presenter.addAndShow(presentable, null);
                    }
                  }
                } else {
                  // We move to our Presentable, make sure render flag is set
                  presenter.isInRendering = true;
                  // Just show our new Presentable
                  presenter.addAndShow(presentable, null);
                }
              });
            } else {
              // A fragment that creates no FAB menu clears whatever menu the previous screen left.
              root.post(floatingActionButtonPresenter::clear);
            }
          }
        }
      });
      toolbar.post(() -> {
        // Ends any running toolbar transition so the previous screen's change does not blend into
        // this one.
        TransitionManager.endTransitions(toolbar);
        View toolbarContent = newFragment.createToolbarContent(MainLayout.this.toolbar);

        // The animated transition is started only when the toolbar is not in the middle of a
        // layout pass.
        if (!toolbar.isInLayout()) {
          TransitionManager.beginDelayedTransition(toolbar, getToolbarTransition());
        }

        if (this.toolbarContent != null) {
          toolbar.removeView(this.toolbarContent);
        }
        this.toolbarContent = toolbarContent;

        if (this.toolbarContent != null) {
          // A single-space title keeps the default title text empty so that only the fragment's
          // view shows.
          toolbar.setTitle(" ");
          // A view can have only one parent, so it is detached from any earlier parent before
          // being added.
          removeFromParent(this.toolbarContent);
          toolbar.addView(this.toolbarContent);
        } else {
          toolbar.setTitle(R.string.app_name);
        }
      });

      collapsingContentContainer.post(() -> {
        // The d_4dp dimension is used for fragments that want a shadow, otherwise 0. The shadow is
        // set on the app bar while the toolbar's elevation is zeroed.
        int tabsElevation = newFragment.hasActionbarElevation() ? getResources().getDimensionPixelSize(R.dimen.d_4dp) : 0;
        if (collapsingContentContainer.getChildCount() > 0) {
          collapsingContentContainer.removeAllViews();
        }

        toolbar.setElevation(0);
        appBarLayout.setElevation(tabsElevation);
      });

      // Layout params are rewritten only when the flags differ. For example, switching between two
      // screens that both use the same flags skips the relayout.
      if (newFragment.getAppbarScrollFlags() != currentAppbarScrollFlags) {
        currentAppbarScrollFlags = newFragment.getAppbarScrollFlags();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(currentAppbarScrollFlags);
        collapsingToolbarLayout.setLayoutParams(params);
      }
    }
  }

  private Transition getToolbarTransition() {
    final TransitionSet transition = new AutoTransition();
    transition.setDuration(200L);
    return transition;
  }

  public void setFragmentAdapter(MainLayoutFragmentAdapter adapter) {
    this.fragmentAdapter = adapter;
    // The tabs are built from the adapter's nav items, the same list delegateSelectScreen uses to
    // report the selected screen.
    bindNavTabs(fragmentAdapter.screensNavItems);
  }

  public void setOnScreenSelectedListener(OnScreenSelectedListener onScreenSelectedListener) {
    this.onScreenSelectedListener = onScreenSelectedListener;
  }
}
