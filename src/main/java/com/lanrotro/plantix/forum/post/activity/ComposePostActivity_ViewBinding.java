/*
 * Binds the compose-post screen by looking up its views in the source view, assigning them to the
 * activity's fields and wiring debounced click handlers on the delete and remove-image buttons.
 * The remove-image handler edits the pager adapter's list and the view model's image holder
 * directly, then updates the holder's preselected position and the two views' visibility. The
 * constructor does all the binding. unbind() must then be called exactly once: it clears the
 * activity's fields and detaches both click listeners.
 */
package com.lanrotro.plantix.forum.post.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.post.adapter.ComposePostImagePagerAdapter;
import com.lanrotro.plantix.forum.post.data.ComposePostImage;
import com.lanrotro.plantix.forum.post.ui.ChooseImageSourceWidget;
import com.lanrotro.plantix.forum.post.view_model.ComposePostImagesHolder;
import com.lanrotro.plantix.forum.post.view_model.ComposePostViewModel;
import com.lanrotro.plantix.inapplink.view.AutoCompleteTagEditText;
import com.lanrotro.plantix.ui.imagepager.ImagePagerView;
import com.lanrotro.plantix.ui.view.SingleLineChipGroup;

import java.util.List;

@UiThread
public class ComposePostActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(), so a null value marks the bindings as already
     * cleared.
     */
    public ComposePostActivity target;

    /**
     * Keeps the delete and remove-image views so unbind() can detach their listeners after the
     * activity's own fields have been nulled.
     */
    public View deletePostView;
    public View removeImageView;

    @Override
    @CallSuper
    public void unbind() {
        ComposePostActivity target = this.target;
        // A second unbind() call throws here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.imageSourceWidget = null;
        target.postTextView = null;
        target.postTitleView = null;
        target.imagesView = null;
        target.chipGroup = null;
        target.tagText = null;
        target.deletePostBtn = null;
        target.removeImgBtn = null;
        target.progressBg = null;
        target.progress = null;
        target.scrollContent = null;

        // Uses the views held by this binding because target.deletePostBtn and target.removeImgBtn
        // were cleared just above.
        deletePostView.setOnClickListener(null);
        deletePostView = null;
        removeImageView.setOnClickListener(null);
        removeImageView = null;
    }

    public ComposePostActivity_ViewBinding(final ComposePostActivity target, View source) {
        this.target = target;
        View view;

        target.root = Utils.findRequiredView(source, R.id.activity_compose_post_root, "field 'root'");
        target.imageSourceWidget = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_chooseImageSource, "field 'imageSourceWidget'", ChooseImageSourceWidget.class);
        target.postTextView = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_text, "field 'postTextView'", AutoCompleteTagEditText.class);
        target.postTitleView = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_title, "field 'postTitleView'", EditText.class);
        target.imagesView = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_images, "field 'imagesView'", ImagePagerView.class);
        target.chipGroup = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_chipGroup, "field 'chipGroup'", SingleLineChipGroup.class);
        target.tagText = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_tagText, "field 'tagText'", TextView.class);
        // The description names both the field and the click method, so the error for a missing
        // view mentions both.
        view = Utils.findRequiredView(source, R.id.activity_compose_post_delete, "field 'deletePostBtn' and method 'onDeleteClick'");
        target.deletePostBtn = view;
        deletePostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_compose_post_imagesRemoveBtn, "field 'removeImgBtn' and method 'onRemoveImageClick'");
        target.removeImgBtn = view;
        removeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                ComposePostActivity activity;
                activity = target;
                ComposePostViewModel composeViewModel = activity.composeViewModel;
                ComposePostImagePagerAdapter imageAdapter = activity.imageAdapter;
                // Removes the adapter entry at the current selection and refreshes the pager. The
                // removed image is then located in the view model's holder with indexOf, which
                // compares by equals.
                Image image = imageAdapter.images.remove(imageAdapter.currentSelection);
                imageAdapter.notifyDataSetChanged();
                ComposePostImagesHolder holder = composeViewModel.imagesMediator.getValue();
                // If either the removed image or the holder is null, the holder stays as it is,
                // but the visibility updates below still run.
                if (image != null && holder != null) {
                    List<Image> images = holder.images;
                    int index = images.indexOf(image);
                    int preSelectPosition = -1;
                    if (index >= 0) {
                        // Freshly composed images are deleted locally, already stored ones are remembered for removal
                        if (image instanceof ComposePostImage) {
                            try {
                                // A SecurityException from deleting the URI is reported rather
                                // than rethrown, so the image is still removed from the holder.
                                composeViewModel.contentResolver.delete(((ComposePostImage) image).getUri(), null, null);
                            } catch (SecurityException e) {
                                ((CaughtExceptionHandlerImpl) composeViewModel.exceptionHandler).report(e);
                            }
                        } else {
                            composeViewModel.removedImages.add(image);
                        }
                        // Removes by position, so images holds the same list the holder keeps.
                        images.remove(index);
                        if (!images.isEmpty()) {
                            // Worked example: removing index 2 from four images leaves three and
                            // preselects 1. When one image remains, it is preselected at 0. An
                            // empty list keeps -1.
                            preSelectPosition = images.size() != 1 ? index - 1 : 0;
                        }
                    }
                    // An image that is not found in the holder's list also leaves -1.
                    holder.preSelectPosition = preSelectPosition;
                    // Setting the same mutated holder again makes the LiveData observers see the
                    // new list and selection.
                    composeViewModel.imagesMediator.setValue(holder);
                }
                // The remove button and the pager are hidden together once the adapter holds no
                // images.
                target.removeImgBtn.setVisibility(target.imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
                target.imagesView.setVisibility(target.imageAdapter.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        target.progressBg = Utils.findRequiredView(source, R.id.activity_compose_post_progressBg, "field 'progressBg'");
        target.progress = Utils.findRequiredView(source, R.id.activity_compose_post_progress, "field 'progress'");
        target.scrollContent = Utils.findRequiredViewAsType(source, R.id.activity_compose_post_content, "field 'scrollContent'", NestedScrollView.class);
        // Looked up only so that a layout without the toolbar fails during binding. The result is
        // not stored.
        Utils.findRequiredView(source, R.id.activity_compose_post_toolbar, "field 'toolbar'");
    }
}
