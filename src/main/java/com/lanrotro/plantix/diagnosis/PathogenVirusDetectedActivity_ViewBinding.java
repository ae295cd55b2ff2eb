/*
 * Connects PathogenVirusDetectedActivity's fields to the views of its layout and wires up the
 * change button. The constructor finds each required view by id and assigns it to the matching
 * public field. A click on the change button records an analytics event, revokes the detected
 * pathogen for the current image id, opens CropDetectedActivity for the same image and finishes
 * the activity. unbind clears the fields and the click listener, and it can run only once.
 */
package com.lanrotro.plantix.diagnosis;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.diagnosis.R;
import com.lanrotro.plantix.data.repositories.DiagnosisImageRepositoryImpl;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;

public class PathogenVirusDetectedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks this binding as already released.
   */
  public PathogenVirusDetectedActivity target;

  /**
   * Kept so that unbind can remove the change button's click listener.
   */
  public View view7d050019;

  public PathogenVirusDetectedActivity_ViewBinding(final PathogenVirusDetectedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has another type; the string names
    // the field in that failure's message.
    target.virusName = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_title, "field 'virusName'", TextView.class);
    target.pathogenClass = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_pathogenClass, "field 'pathogenClass'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.diagnosis_detected_toolbar_userImage, "field 'userImageView'", AppCompatImageView.class);
    // Looked up as a plain View first, so the same view can both be cast into the field and keep
    // the listener.
    view = Utils.findRequiredView(source, R.id.activity_pathogen_virus_detected_changeBtn, "field 'changePathogenBtn' and method 'revokePathogen'");
    target.changePathogenBtn = Utils.castView(view, R.id.activity_pathogen_virus_detected_changeBtn, "field 'changePathogenBtn'", MaterialButton.class);
    view7d050019 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so one tap starts only one change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        UnifiedAnalytics.onDiagnosisChangePathogen();
        PathogenVirusDetectedViewModel viewModel = target.viewModel;
        String imageId = viewModel.imageIdLiveData.getValue();
        // Revocation is skipped when the view model has no image id yet, but the crop screen still
        // opens with the bundle's image id.
        if (imageId != null) {
          ((DiagnosisImageRepositoryImpl) viewModel.diagnosisImageRepository).revokePathogenDetected(imageId);
        }
        CropDetectedActivity.start(target, target.bundle.getImageId());
        // Finishing after starting the crop screen means back does not return to this result.
        target.supportFinishAfterTransition();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.activity_result_pathogen_virus_detected_root, "field 'root'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.virusImagePager = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_imagePager, "field 'virusImagePager'", ImagePagerView.class);
    target.progress = Utils.findRequiredView(source, R.id.activity_pathogen_virus_detected_progress, "field 'progress'");
    target.vectorTitle = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_vectorTitle, "field 'vectorTitle'", TextView.class);
    target.vectorClass = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_vectorClass, "field 'vectorClass'", TextView.class);
    target.vectorName = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_vectorName, "field 'vectorName'", TextView.class);
    target.vectorImage = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_vectorImage, "field 'vectorImage'", AppCompatImageView.class);
    target.treatVectorButton = Utils.findRequiredViewAsType(source, R.id.activity_pathogen_virus_detected_treatVectorBtn, "field 'treatVectorButton'", MaterialButton.class);
    target.treatVectorCard = Utils.findRequiredView(source, R.id.activity_pathogen_virus_detected_treatVectorCard, "field 'treatVectorCard'");
    target.vectorVirusContainer = Utils.findRequiredView(source, R.id.activity_pathogen_virus_detected_layout, "field 'vectorVirusContainer'");
  }

  @Override
  public void unbind() {
    PathogenVirusDetectedActivity target = this.target;
    // A second unbind call throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virusName = null;
    target.pathogenClass = null;
    target.userImageView = null;
    target.changePathogenBtn = null;
    target.root = null;
    target.appBarLayout = null;
    target.virusImagePager = null;
    target.progress = null;
    target.vectorTitle = null;
    target.vectorClass = null;
    target.vectorName = null;
    target.vectorImage = null;
    target.treatVectorButton = null;
    target.treatVectorCard = null;
    target.vectorVirusContainer = null;

    // The listener captured target, so removing it lets go of the activity.
    view7d050019.setOnClickListener(null);
    view7d050019 = null;
  }
}
