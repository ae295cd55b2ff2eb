/*
 * Binds the fragment_crop_advisory_tasks_list layout, a FrameLayout root holding a RecyclerView.
 * Both inflate overloads inflate the layout, optionally attach it to parent and finish in bind.
 * bind resolves the RecyclerView through the same stageList id that the stage-list layout uses. If
 * the id is absent, bind throws a NullPointerException naming it.
 */
package com.lanrotro.plantix.crop_advisory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrotro.plantix.crop_advisory.R;

public final class FragmentCropAdvisoryTasksListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView stageList;

  public FragmentCropAdvisoryTasksListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView stageList) {
    this.rootView = rootView;
    this.stageList = stageList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropAdvisoryTasksListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropAdvisoryTasksListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps parent's layout params. The step below attaches only when asked and
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.fragment_crop_advisory_tasks_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropAdvisoryTasksListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // This id is shared with the stage-list layout, so this layout must also declare a
      // RecyclerView under stageList.
      id = R.id.stageList;
      RecyclerView stageList = ViewBindings.findChildViewById(rootView, id);
      if (stageList == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentCropAdvisoryTasksListBinding((FrameLayout) rootView, stageList);
    }
    // id is the stageList id whenever this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
