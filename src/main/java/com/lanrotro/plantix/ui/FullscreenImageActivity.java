/*
 * Shows a list of images full screen in a swipeable, zoomable pager, with a title, a caption, an
 * "n/m" position indicator, a quit button and an optional menu for saving the current image.
 * Callers fill the nested IntentBuilder with ImageBundle items, a download flag and a start index;
 * onCreate reads these extras back, preferring a saved page index over the start index. Pager
 * callbacks then drive the UI: selection changes update currentSelection and the texts through
 * handleImageChange, load-state reports for that page show or hide the more button, and taps
 * toggle the overlay. The tap handler reads hasTitle and hasCaption, which handleImageChange
 * recomputes for each page.
 */
package com.lanrotro.plantix.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.PermissionUtils;
import com.lanrotro.plantix.ui.view.Image;
import com.lanrotro.plantix.ui.zoomable_image.ZoomableImagePager;
import com.lanrotro.plantix.util.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FullscreenImageActivity extends BaseActivity {
    /**
     * Bundle key for the pager's current index, written in onSaveInstanceState and read back in
     * onCreate so a recreated activity returns to the page the user was on.
     */
    public static final String SAVE_STATE_IMG_POSITION = FullscreenImageActivity.class.getName() + ".SAVE_STATE_IMG_POSITION";
    @BindView(R.id.dialog_detailed_image_position_indicator)
    public TextView positionIndicator;
    @BindView(R.id.dialog_detailed_image_caption)
    public TextView captionTextView;
    @BindView(R.id.dialog_detailed_image_title)
    public TextView titleTextView;
    @BindView(R.id.dialog_detailed_more)
    public View moreBtn;
    @BindView(R.id.dialog_detailed_image_pager)
    public ZoomableImagePager imagePager;
    @BindView(R.id.dialog_detailed_image_quitBtn)
    public View quitBtn;
    @BindView(R.id.root)
    public ViewGroup root;

    /**
     * Rebuilt from EXTRA_IMAGES; list indices match pager positions, which both handleImageChange
     * and the save action rely on.
     */
    public List<IntentBuilder.ImageBundle> images;
    /**
     * Overlay state toggled by onSimpleImageTap; it starts visible.
     */
    public boolean isTextsShown = true;
    public boolean canDownload;
    /**
     * Both flags are recomputed by handleImageChange for the current page, so a tap only re-shows
     * text views that have non-empty content.
     */
    public boolean hasCaption;
    public boolean hasTitle;
    public boolean moreShown = true;
    /**
     * Index of the page whose load state controls the more button; kept in step with the pager by
     * handleImageChange.
     */
    public int currentSelection = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor orientation lets the screen rotate freely while the viewer is in front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_image);
        ButterKnife.bind(this);

        // Init the intent extra values with defaults:

        Intent intent = getIntent();
        images = intent.getParcelableArrayListExtra(IntentBuilder.EXTRA_IMAGES);
        // A missing extra leaves downloading off, so the more button never appears.
        canDownload = intent.hasExtra(IntentBuilder.EXTRA_IS_DOWNLOADABLE) && intent.getBooleanExtra(IntentBuilder.EXTRA_IS_DOWNLOADABLE, false);
        // The saved index wins over the pre-select extra; without it a rotation would jump back to
        // the page the caller asked for.
        if(savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_IMG_POSITION)) {
            currentSelection = savedInstanceState.getInt(SAVE_STATE_IMG_POSITION, 0);
        } else {
            currentSelection = intent.hasExtra(IntentBuilder.EXTRA_PRE_SELECT) ? intent.getIntExtra(IntentBuilder.EXTRA_PRE_SELECT, 0) : 0;
        }


        // Let the pager show the stuff.
        imagePager.setTapListener(this::onSimpleImageTap);
        imagePager.startLoading(images, currentSelection);
        quitBtn.setOnClickListener(v -> finish());
        // The "n/m" indicator only appears when there is more than one image to page through.
        if(images.size() > 1)
            positionIndicator.setVisibility(View.VISIBLE);
        else
            positionIndicator.setVisibility(View.GONE);
        // Set the listener to show/hide the 'more' button.
        imagePager.setImageStateChangeListener((imageState, position) -> {
            // State reports for pages other than currentSelection are ignored. Only STATE_LOADED on
            // that page shows the more button; any other state hides it.
            if(position == currentSelection) {
                if(imageState == ZoomableImagePager.STATE_LOADED)
                    showMoreBtn();
                else
                    dismissMoreBtn();
            }
        });
        // Fills title, caption and indicator for the starting page; for example pre-selecting
        // index 2 of 5 images shows "3/5".
        handleImageChange(currentSelection, images.size());
        imagePager.setOnSelectionChangedListener(this::handleImageChange);
    }

    /**
     * Disabling the view and dropping its listener means a click that is already queued does
     * nothing once the button is dismissed.
     */
    public final void dismissMoreBtn() {
        moreBtn.setEnabled(false);
        moreBtn.setOnClickListener(null);
        // isShown also checks the ancestors, so GONE is only set when the button is actually on
        // screen.
        if(moreBtn.isShown())
            moreBtn.setVisibility(View.GONE);
    }

    public final void showMoreBtn() {
        // Without the download flag, showing behaves exactly like dismissing, so the button stays
        // hidden.
        if(canDownload) {
            moreBtn.setEnabled(true);
            moreBtn.setOnClickListener(v -> {
                // The enabled check ignores clicks that arrive after dismissMoreBtn has disabled
                // the button.
                if(moreShown && v.isEnabled()) {
                    PopupMenu popup = new PopupMenu(moreBtn.getContext(), moreBtn, Gravity.BOTTOM);
                    popup.inflate(R.menu.menu_save_image);
                    popup.setOnMenuItemClickListener(item -> {
                        popup.dismiss();
                        if(item.getItemId() == R.id.action_save_image) {
                            // The download only starts when this check for both storage
                            // permissions passes; otherwise this tap ends here.
                            if (PermissionUtils.checkPermission(this, true, 0,
                                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
                                // Uses the pager's item at the moment of the tap, not the index
                                // captured when the menu was built.
                                IntentBuilder.ImageBundle currentImage = images.get(imagePager.getCurrentItem());
                                InjectorUtils.getMediaRepo()
                                        .downloadImage(currentImage.getUri())
                                        .observe(this, resource -> {
                                            if(resource != null && resource.isSuccess()) {
                                                // Asks the media scanner to index the saved file
                                                // path so other apps can list the new image.
                                                MediaScannerConnection.scanFile(FullscreenImageActivity.this, new String[] { resource.getData().getPath() }, new String[] { "image/*" }, null);
                                                Toaster.showShortText(R.string.action_saved);
                                            } else if(resource != null && resource.isFailure()) {
                                                Toaster.showLongText(R.string.error_generic_network);
                                            }
                                        });
                            }
                        }
                        // Returning true consumes every menu click, including items other than
                        // save.
                        return true;
                    });
                    popup.show();
                }
            });
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            dismissMoreBtn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 27 (O_MR1) and later, pausing locks the orientation to portrait and onResume
        // gives back free rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's real current item, which onCreate then prefers over EXTRA_PRE_SELECT.
        outState.putInt(SAVE_STATE_IMG_POSITION, imagePager.getCurrentItem());
    }

    public final void onSimpleImageTap() {
        Budgie.d("Simple press");
        // When the page has no title, no caption and downloading is off, there is nothing to
        // toggle, so the tap leaves the quit button as it is.
        if(hasCaption || hasTitle || canDownload) {
            if(isTextsShown) {
                isTextsShown = false;
                quitBtn.setVisibility(View.GONE);
                if(hasTitle)
                    titleTextView.setVisibility(View.GONE);
                if(hasCaption)
                    captionTextView.setVisibility(View.GONE);
                dismissMoreBtn();
            } else {
                isTextsShown = true;
                quitBtn.setVisibility(View.VISIBLE);
                if(hasTitle)
                    titleTextView.setVisibility(View.VISIBLE);
                if(hasCaption)
                    captionTextView.setVisibility(View.VISIBLE);
                showMoreBtn();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void handleImageChange(int toShow, int max) {
        // Updated first so that the load-state listener in onCreate filters its reports by the
        // newly selected page.
        currentSelection = toShow;
        IntentBuilder.ImageBundle image = images.get(toShow);
        String caption = image.getCaption();
        String title = image.getTitle();
        // Bundles built by the public constructor hold "" instead of null, so isEmpty can be
        // called directly.
        hasTitle = !title.isEmpty();
        hasCaption = !caption.isEmpty();
        // Every page change makes the quit button visible, along with any non-empty title and
        // caption.
        quitBtn.setVisibility(View.VISIBLE);
        if(hasTitle) {
            titleTextView.setText(title);
            if(!titleTextView.isShown())
                titleTextView.setVisibility(View.VISIBLE);
        } else if(titleTextView.isShown()) {
            titleTextView.setVisibility(View.GONE);
        }
        if(hasCaption) {
            captionTextView.setText(caption);
            if(!captionTextView.isShown())
                captionTextView.setVisibility(View.VISIBLE);
        } else if(captionTextView.isShown()) {
            captionTextView.setVisibility(View.GONE);
        }
        // Shown 1-based; toShow 0 with max 4 gives "1/4", formatted with the default locale.
        positionIndicator.setText(String.format(Locale.getDefault(), "%d/%d", toShow + 1, max));
    }

    /**
     * Collects the viewer's arguments; add images, set the flags, then call start.
     */
    public static class IntentBuilder {
        public static final String EXTRA_PRE_SELECT = FullscreenImageActivity.class.getName() + ".EXTRA_PRE_SELECT";
        public static final String EXTRA_IMAGES = FullscreenImageActivity.class.getName() + ".EXTRA_IMAGES";
        public static final String EXTRA_IS_DOWNLOADABLE = FullscreenImageActivity.class.getName() + ".EXTRA_IS_DOWNLOADABLE";
        public boolean isDownloadable = false;
        public int preselectPosition = 0;
        public final ArrayList<ImageBundle> images = new ArrayList<>();

        /**
         * Refuses an empty list, so the activity never opens without a page to show.
         */
        public void start(Context context) {
            if(images.isEmpty())
                throw new IllegalStateException("No images added to the builder!");

            Intent intent = new Intent(context, FullscreenImageActivity.class);
            intent.putParcelableArrayListExtra(EXTRA_IMAGES, images);
            intent.putExtra(EXTRA_IS_DOWNLOADABLE, isDownloadable);
            // The pre-select index is passed as given; it is not checked against the list size
            // here.
            intent.putExtra(EXTRA_PRE_SELECT, preselectPosition);
            context.startActivity(intent);
        }

        /**
         * Parcelable carrier for one image's URI, title and caption, which also serves the pager
         * as an Image.
         */
        public static class ImageBundle implements Parcelable, Image {

            public Uri imageUri;
            public String title;
            public String caption;

            public ImageBundle(Uri imageUri, String title, String caption) {
                this.imageUri = imageUri;
                // Null title or caption becomes "", which handleImageChange depends on when it
                // checks isEmpty.
                this.title = title == null ? "" : title;
                this.caption = caption == null ? "" : caption;
            }

            @Override
            public Uri getUri() {
                return imageUri;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getCaption() {
                return caption;
            }

            @Override
            public int hashCode() {
                // Hashes the same three fields that equals compares, so equal bundles always have
                // equal hash codes.
                return Objects.hash(imageUri, title, caption);
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                ImageBundle that = (ImageBundle) o;
                return Objects.equals(imageUri, that.imageUri) && Objects.equals(title, that.title) && Objects.equals(caption, that.caption);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields are written as URI, title, caption; the Parcel constructor must read them
                // in this same order.
                dest.writeParcelable(imageUri, flags);
                dest.writeString(title);
                dest.writeString(caption);
            }

            public ImageBundle(Parcel in) {
                // Reads the fields back in the order writeToParcel wrote them.
                this.imageUri = in.readParcelable(ClassLoader.getSystemClassLoader());
                this.title = in.readString();
                this.caption = in.readString();
            }

            /**
             * Parcelable requires this CREATOR so getParcelableArrayListExtra can rebuild the list
             * in onCreate.
             */
            public static final Creator<ImageBundle> CREATOR = new Creator<ImageBundle>() {
                @Override
                public ImageBundle createFromParcel(Parcel source) {
                    return new ImageBundle(source);
                }

                @Override
                public ImageBundle[] newArray(int size) {
                    return new ImageBundle[size];
                }
            };
        }
    }
}
