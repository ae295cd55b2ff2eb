/*
 * Renders the home gallery card, which shows either a prompt to run a health check or the latest
 * diagnosed image with its result. onCreateViewHolder inflates the card. The holder's constructor
 * wires the health-check and gallery buttons once, and bind chooses between the empty and
 * non-empty layouts and replaces the card's click listener on each call. Clicks go to the
 * delegate's action listener, which opens the camera, the gallery or a result screen.
 * toResultState converts the domain diagnosis state into the database enum that the result call
 * takes.
 */
package com.lanrotro.plantix.home.delegate;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.home.model.HomeGalleryItemModel;
import com.lanrotro.plantix.home.model.HomeItemModel;
import com.lanrotro.plantix.home.model.HomeItemType;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.Set;

public class HomeGalleryItemDelegate extends AbsHomeItemDelegate {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public Group emptyLayout;
        public MaterialButton healthCheckBtn;
        public ImageView imageView;
        public MaterialButton openGalleryBtn;
        public TextView pathogenClass;
        public ViewGroup nonEmptyLayout;
        public TextView pathogenName;
        public View progress;
        /**
         * Corner radius in pixels for the thumbnail's rounded-corners transformation, read once
         * from d_4dp.
         */
        public final int cornersRad;
        public TextView titleTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These two button listeners do not depend on the bound item, so they are set once
            // here rather than in bind.
            this.healthCheckBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View button) {
                    HomeGalleryItemDelegate.this.homeItemActionListener.openCamera();
                }
            });
            this.openGalleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View button) {
                    HomeGalleryItemDelegate.this.homeItemActionListener.openGallery(button.getContext());
                }
            });
            this.cornersRad = this.imageView.getResources().getDimensionPixelSize(R.dimen.d_4dp);
        }

        public void bind(HomeGalleryItemModel homeGalleryItemModel) {
            boolean isEmpty;
            String nameText;
            String classText;
            // The card counts as empty unless the model has both an image and a diagnosis state. A
            // missing pathogen alone still shows the result layout.
            if (homeGalleryItemModel.image != null && homeGalleryItemModel.diagnosisState != null) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            if (isEmpty) {
                boolean hasImages = homeGalleryItemModel.hasImages;
                this.titleTv.setText(R.string.action_health_check);
                // Each bind sets a new card listener, replacing the one left by the previous item
                // bound to this holder. The empty card opens the camera, as the health-check
                // button does.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        HomeGalleryItemDelegate.this.homeItemActionListener.openCamera();
                    }
                });
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.nonEmptyLayout.setVisibility(View.GONE);
                // Without a diagnosed image, the gallery button is enabled only when the model
                // reports that there are images to open. Otherwise it is always enabled.
                this.openGalleryBtn.setEnabled(hasImages);
            } else {
                DiagnosisImageUpload image = homeGalleryItemModel.image;
                final DiagnosisState diagnosisState = homeGalleryItemModel.diagnosisState;
                Pathogen pathogen = homeGalleryItemModel.pathogen;
                this.openGalleryBtn.setEnabled(true);
                this.titleTv.setText(R.string.diagnosis_result_list_title);
                final Uri imageFileUri = image.getImageFileUri();
                // The Picasso load runs on the next animation frame. The Uri is captured as a
                // final local so that the posted task loads this bind's image.
                this.imageView.postOnAnimation(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The picture is decoded at 320x180 and center-cropped to that 16:9 box,
                        // then its corners are rounded by cornersRad pixels. The Uri is also
                        // passed to the transformation.
                        Picasso.get().load(imageFileUri).resize(320, 180).centerCrop().transform(new RoundedCornersTransformation(imageFileUri, ViewHolder.this.cornersRad)).into(ViewHolder.this.imageView, null);
                    }
                });
                this.date.setText(DateUtil.getFormattedAbsolute(image.getCreatedAtDate(), true));
                // A syncing diagnosis dims the image, name and date to half opacity and shows the
                // progress view. Otherwise all three are fully opaque and the progress view is
                // gone.
                boolean isSyncing = diagnosisState.isSyncing();
                float alpha = 1.0f;
                if (isSyncing) {
                    alpha = 0.5f;
                }
                this.progress.setVisibility(isSyncing ? View.VISIBLE : View.GONE);
                this.imageView.setAlpha(alpha);
                this.pathogenName.setAlpha(alpha);
                this.date.setAlpha(alpha);
                // States are checked in order: syncing, then input needed, then a finished result.
                // A syncing image opens the gallery, and the other two open the result screen for
                // this image's id.
                if (isSyncing) {
                    this.pathogenName.setText(R.string.my_images_pending);
                    this.pathogenClass.setVisibility(View.GONE);
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            HomeGalleryItemDelegate.this.homeItemActionListener.openGallery(view.getContext());
                        }
                    });
                } else if (diagnosisState.isUserInputNeeded()) {
                    // Input-needed uses the same label as the no-pathogen case below, with the
                    // class line hidden.
                    this.pathogenName.setText(R.string.action_input_required);
                    this.pathogenClass.setVisibility(View.GONE);
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            HomeGalleryItemDelegate.this.homeItemActionListener.openResult(view.getContext(), toResultState(diagnosisState), image.getId());
                        }
                    });
                } else {
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            HomeGalleryItemDelegate.this.homeItemActionListener.openResult(view.getContext(), toResultState(diagnosisState), image.getId());
                        }
                    });
                    // For a finished result, the two lines are chosen as follows. Healthy shows an
                    // overline and a crop-specific healthy title. A known pathogen shows its name
                    // and its translated class. Otherwise the input-required text is shown with no
                    // class line.
                    Resources resources = this.itemView.getResources();
                    if (diagnosisState.isHealthy()) {
                        String healthyOverline = resources.getString(R.string.diagnosis_result_healthy_overline);
                        Hosts crop = Hosts.getByKey(image.getCropKey());
                        // When the crop key matches no Hosts entry, the generic healthy text
                        // replaces the crop-specific title.
                        if (crop != null) {
                            classText = resources.getString(R.string.diagnosis_result_healthy_title, crop.getTranslation(resources));
                        } else {
                            classText = resources.getString(R.string.diagnosis_result_compare_healthy);
                        }
                        nameText = healthyOverline;
                    } else if (pathogen != null) {
                        classText = PathogenClass.byKey(pathogen.getPathogenClass()).getClassTranslation(resources);
                        nameText = pathogen.getName();
                    } else {
                        nameText = resources.getString(R.string.action_input_required);
                        classText = null;
                    }
                    this.pathogenName.setText(nameText);
                    // A null classText hides the class line, so a holder reused from a pathogen
                    // result does not keep showing the old class.
                    if (classText != null) {
                        this.pathogenClass.setVisibility(View.VISIBLE);
                        this.pathogenClass.setText(classText);
                    } else {
                        this.pathogenClass.setVisibility(View.GONE);
                    }
                }
                this.emptyLayout.setVisibility(View.GONE);
                this.nonEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Layout is requested again after either branch, since visibilities and texts may have
            // changed.
            this.itemView.requestLayout();
        }
    }

    /**
     * The result screen takes the diagnosis state of the stored images; both enums have the same
     * constants.
     */
    static com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState toResultState(DiagnosisState state) {
        // valueOf throws IllegalArgumentException if a domain state's name has no counterpart in
        // the database enum.
        return com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState.valueOf(state.name());
    }

    public HomeGalleryItemDelegate(HomeItemActionListener homeItemActionListener) {
        super(HomeItemType.GALLERY, homeItemActionListener);
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public void bindViewHolder(HomeItemModel homeItemModel, RecyclerView.ViewHolder viewHolder, Set set) {
        ((ViewHolder) viewHolder).bind((HomeGalleryItemModel) homeItemModel);
    }

    @Override // com.lanrotro.plantix.home.delegate.AbsHomeItemDelegate
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(inflate(R.layout.home_item_gallery, viewGroup));
    }
}
