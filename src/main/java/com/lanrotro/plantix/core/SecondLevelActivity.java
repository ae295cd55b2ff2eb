package com.lanrotro.plantix.core;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.peat.GartenBank.R;

/**
 * Activity with a toolbar as support action bar whose home-up button acts as back or close button.
 */
public abstract class SecondLevelActivity extends BaseActivity {

  public Toolbar toolbar;
  public String toolbarTitle = " ";

  /**
   * Subclasses return their toolbar view id. -1 means there is no toolbar, and initToolbar then
   * does nothing.
   */
  public int getToolbarIdResource() {
    return -1;
  }

  /**
   * Return true to handle the up button. False falls back to onBackPressed.
   */
  public boolean onHomeUpButtonPress() {
    return false;
  }

  /**
   * Let the toolbar up button act like a back button.
   *
   * @param useDarkIcons use the dark icon variant
   */
  public void homeUpButtonAsBack(boolean useDarkIcons) {
    initToolbar();
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(useDarkIcons ? R.drawable.ic_arrow_back_dark : R.drawable.ic_arrow_back);
      onToolbarChanged(toolbar);
    }
  }

  /**
   * Let the toolbar up button act like a close button.
   *
   * @param useDarkIcons use the dark icon variant
   */
  public void homeUpButtonAsClose(boolean useDarkIcons) {
    initToolbar();
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(useDarkIcons ? R.drawable.ic_close_dark : R.drawable.ic_clear);
      onToolbarChanged(toolbar);
    }
  }

  /**
   * Setup runs once. After the toolbar is found, the null check skips it, but if findViewById
   * returns null it is retried on the next call.
   */
  public final void initToolbar() {
    if (getToolbarIdResource() != -1 && toolbar == null) {
      toolbar = findViewById(getToolbarIdResource());
      setSupportActionBar(toolbar);
      final ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Applies a title set before the toolbar existed. The default single space shows no
        // visible text.
        actionBar.setTitle(toolbarTitle);
        onToolbarInitialized(toolbar);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home-up item is always consumed here, either by the subclass or as a back press.
    if(item.getItemId() == android.R.id.home) {
      boolean consumed = onHomeUpButtonPress();
      if (!consumed) {
        onBackPressed();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStart() {
    super.onStart();
    initToolbar();
  }

  public void setToolbarHomeUpIcon(Drawable drawable) {
    initToolbar();
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(drawable);
    }
  }

  /**
   * Called after the toolbar has been initialized as support action bar.
   * @param toolbar the initialized toolbar
   */
  public void onToolbarInitialized(Toolbar toolbar) {

  }

  /**
   * Called when the home-up icon or the title has changed.
   * @param toolbar the initialized toolbar
   */
  public void onToolbarChanged(@SuppressWarnings("unused") Toolbar toolbar) {

  }

  public final void hideToolbarTitle() { setToolbarTitle(" "); }

  public final void setHomeUpButtonIcon(int drawableRes) { setToolbarHomeUpIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, drawableRes)); }

  public final void setToolbarTitle(int stringResId) {
    setToolbarTitle(getString(stringResId));
  }

  public final void setToolbarTitle(String title) {
    initToolbar();
    // Stored even without an action bar, so a toolbar found by a later initToolbar call picks it
    // up.
    this.toolbarTitle = title;
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(this.toolbarTitle);
      onToolbarChanged(toolbar);
    }
  }
}
