/*
 * Looks up MyImagesActivity's recycler view and empty-screen view by id inside a root view and
 * assigns them to the activity's fields. unbind sets both fields to null and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.lanrotro.plantix.home.my_images.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class MyImagesActivity_ViewBinding implements Unbinder {
  private MyImagesActivity target;

  @UiThread
  public MyImagesActivity_ViewBinding(MyImagesActivity target) {
    // Uses the window's decor view as root, so this form works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyImagesActivity_ViewBinding(MyImagesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_my_images_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // emptyScreen is looked up as a plain View with no type check, so any view type in the layout
    // is accepted.
    target.emptyScreen = Utils.findRequiredView(source, R.id.activity_my_images_screen_empty, "field 'emptyScreen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyImagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyScreen = null;
  }
}
