/*
 * Shows one community post as a tappable card with a title, a post text and an image, inflated
 * from its own layout. The owner calls bind with a RichPost and two click listeners, and calls
 * show to toggle the card's visibility. bind fills the views at once, but the image waits for the
 * image view's measured size and the styled text waits for a background task. Only the first post
 * image is loaded; a post without images gets a built-in illustration instead.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.data.common.AdaptiveUrlImpl;
import com.lanrotro.plantix.domain.community.Image;
import com.lanrotro.plantix.domain.community.Post;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.post_ui.inapplink.view.CommunityText;
import com.lanrotro.plantix.ui.transformer.RoundedCornersTransformation;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeFocusCropsCommunityBtn extends ConstraintLayout {
    @BindView(R.id.home_card_crop_card_community_post_title)
    TextView postTitle;
    @BindView(R.id.home_card_crop_card_community_image)
    ImageView image;
    @BindView(R.id.home_card_crop_card_community_post_text)
    TextView postText;
    @BindView(R.id.home_card_crop_card_community_title)
    TextView title;
    /**
     * Corner radius in pixels for the rounded image transformation, read once from a dimension
     * resource at construction.
     */
    private final int corners;

    public HomeFocusCropsCommunityBtn(Context context) {
        this(context, null);
    }

    public HomeFocusCropsCommunityBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFocusCropsCommunityBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view before binding, because the bound fields are looked
        // up among the inflated children.
        View.inflate(context, R.layout.home_actionbar_content_community, this);
        ButterKnife.bind(this);
        corners = getResources().getDimensionPixelSize(R.dimen.d_4dp);
    }

    public void show(boolean value) {
        setVisibility(value ? VISIBLE : GONE);
    }

    /**
     * Image and text are set visible first, so a view that was reused after being hidden shows
     * both again.
     */
    void bind(RichPost richPost, OnClickListener click, OnClickListener titleClick) {
        image.setVisibility(VISIBLE);
        postText.setVisibility(VISIBLE);
        Post post = richPost.getPost();
        final List<Image> postImages = post.getImages();
        if (postImages.isEmpty()) {
            // Cancels any pending load into this view, so an image requested by an earlier bind
            // cannot replace the illustration when it arrives.
            Picasso.get().cancelRequest(image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(com.lanrotro.plantix.R.drawable.vec_illustration_community);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is loaded in its measured size, so wait until the view has been laid out.
            image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes can report a zero size, so the listener stays registered until
                    // both sides are non-zero and then loads once. Example: for a 400 x 300 px
                    // view, the URI is requested for 400 x 300 and the bitmap is resized and
                    // center-cropped to exactly that size.
                    if (image.getMeasuredWidth() != 0 && image.getMeasuredHeight() != 0) {
                        ViewTreeObserver viewTreeObserver = image.getViewTreeObserver();
                        // removeOnGlobalLayoutListener throws on an observer that is no longer
                        // alive, so removal is skipped in that case.
                        if (viewTreeObserver.isAlive()) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }

                        // The URI path is passed to the corner transformation together with the
                        // pixel radius from corners.
                        Uri imageUri = new AdaptiveUrlImpl(postImages.get(0).getUrl()).getUri(image.getMeasuredWidth(), image.getMeasuredHeight());
                        PicassoWrapper.get()
                                .load(imageUri)
                                .resize(image.getMeasuredWidth(), image.getMeasuredHeight())
                                .transform(new RoundedCornersTransformation(imageUri.getPath(), corners))
                                .centerCrop()
                                .into(image);
                    }

                }
            });
        }

        // The plain text shows at once; the styled text replaces it once it is built.
        CommunityText communityText = new CommunityText(post.getText(), post.getTextLinks(), false);
        postText.setText(communityText.getNotStyledText());
        // Styled on the disk executor; the result comes back on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        communityText.executeStyledTextCreation(getContext(), App.get().getAppExecutors().diskIO(), mainHandler::post, new CommunityText.CreateCallback() {
            @Override
            public void onStyledTextCreated(CharSequence css) {
                postText.setText(css);
            }

            @Override
            public void onStyledTextCreationError(Throwable t) {
                // On failure the error is reported, and the plain text set earlier stays on
                // screen.
                CatchedExceptionHandler.printAndReport(t);
            }
        });
        postTitle.setText(post.getTitle());
        // Only the title view gets titleClick; a tap anywhere else on the card reaches click,
        // which the card itself carries.
        title.setOnClickListener(titleClick);
        title.setClickable(true);
        setOnClickListener(click);
        setEnabled(true);
    }
}
