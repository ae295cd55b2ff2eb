/*
 * Home card showing the latest diagnosis image. bind loads the photo, dims the image, title and
 * date while the diagnosis is syncing, and then fills the date line and the title. The title is
 * picked by a fixed order of checks in bindTitle. The date line joins a relative date with the
 * crop's icon and translated name. Views are bound by ButterKnife in onFinishInflate, so bind must
 * only run after inflation.
 */
package com.lanrotro.plantix.home.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.util.DateUtil;
import com.squareup.picasso.Picasso;

public class HomeLastImageView extends ConstraintLayout {
    /**
     * The two buttons are public, so callers outside this package can reach them. The rest are
     * package-private and are set by HomeLastImageView_ViewBinding.
     */
    @BindView(R.id.home_item_gallery_openBtn) public MaterialButton openGalleryBtn;
    @BindView(R.id.home_item_gallery_healthCheck) public MaterialButton healthCheckBtn;
    @BindView(R.id.home_item_gallery_pathogenTitle) TextView pathogenName;
    @BindView(R.id.home_item_gallery_date) TextView date;
    @BindView(R.id.home_item_gallery_image) ImageView imageView;
    @BindView(R.id.home_item_gallery_imageProgress) View progress;

    public HomeLastImageView(Context context) {
        super(context);
    }

    public HomeLastImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLastImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void bind(@NonNull DiagnosisImageUpload upload, @NonNull DiagnosisState diagnosisState, @Nullable Pathogen pathogen) {
        Uri imageUri = upload.getImageFileUri();
        // Picasso decodes the file at 320x180 pixels, center-cropping it to fill that size.
        Picasso.get().load(imageUri).resize(320, 180).centerCrop().into(imageView);

        boolean isPending = diagnosisState.isSyncing();
        // While syncing, the image, title and date are drawn at half opacity and the progress view
        // is shown. Otherwise they are fully opaque and progress is removed from the layout. The
        // buttons' alpha is never changed here.
        float imageAlpha = isPending ? 0.5f : 1;
        progress.setVisibility(isPending ? View.VISIBLE : View.GONE);
        imageView.setAlpha(imageAlpha);
        pathogenName.setAlpha(imageAlpha);
        date.setAlpha(imageAlpha);

        bindDate(upload);
        bindTitle(upload, diagnosisState, pathogen, isPending);
    }

    public void bindTitle(@NonNull DiagnosisImageUpload upload, @NonNull DiagnosisState diagnosisState, @Nullable Pathogen pathogen, boolean isPending) {
        // The checks run in order: pending, user input needed, healthy, known pathogen. A state
        // that is not pending and needs no input, but is neither healthy nor has a pathogen, falls
        // back to the input-required text.
        if(isPending) {
            pathogenName.setText(R.string.my_images_pending);
        } else if(diagnosisState.isUserInputNeeded()) {
            pathogenName.setText(R.string.action_input_required);
        } else {
            String pathogenNameText;
            final Resources resources = getResources();
            if(diagnosisState.isHealthy()) {
                pathogenNameText = resources.getString(R.string.diagnosis_result_healthy_overline);
            } else if(pathogen != null) {
                pathogenNameText = pathogen.getName();
            } else {
                pathogenNameText = resources.getString(R.string.action_input_required);
            }
            pathogenName.setText(pathogenNameText);
        }
    }

    private void bindDate(@NonNull DiagnosisImageUpload upload) {
        // The crop key is resolved to a host, with Hosts.ADDITIONAL passed as the second argument.
        Hosts host = Hosts.getByKey(upload.getCropKey(), Hosts.ADDITIONAL);
        Drawable d = ContextCompat.getDrawable(getContext(), host.iconRes);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.d_24dp);
        // ImageSpan draws the drawable within its bounds, so the bounds are set to a d_24dp-pixel
        // square first. Without them the icon would have zero size.
        d.setBounds(0, 0, iconSize, iconSize);
        ImageSpan vegSpan = new ImageSpan(d);

        String dateString = DateUtil.getFormattedRelative(imageView.getContext(), System.currentTimeMillis(), upload.getCreatedAtDate().getTime());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dateString);
        // This yields "<relative date> • <icon><host name>". On screen the single space after the
        // bullet is drawn as the icon span, which is marked exclusive so the appended name is not
        // covered by it.
        spannableStringBuilder.append(" ").append("\u2022").append(" ", vegSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE).append(getResources().getString(host.translatedRes));
        date.setText(spannableStringBuilder);
    }
}
