/*
 * Shows a short, non-scrolling list of suggested posts by adding one child view per adapter item
 * to a vertical LinearLayout, without recycling rows. setAdapter registers a DataSetObserver. On
 * each change notification it rebuilds all children through onPostAdded, or shows an italic
 * placeholder when the adapter is empty. The nested Adapter turns each RichPost into an item view
 * through a ViewHolder kept in the view's tag. It fills in image, title, text and relative time,
 * and forwards clicks to an optional listener.
 */
package com.lanrotro.plantix.forum.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.base.repos.Image;
import com.lanrotro.plantix.base.repos.Post;
import com.lanrotro.plantix.forum.backend.post.RichPost;
import com.lanrotro.plantix.inapplink.view.CommunityText;
import com.lanrotro.plantix.util.DateUtil;
import com.lanrotro.plantix.util.PicassoWrapper;
import com.squareup.picasso.Callback;

import java.util.List;

import timber.log.Timber;

public class SuggestPostView extends LinearLayout {

    private android.widget.Adapter adapter;
    /**
     * The same observer instance is registered and unregistered, so swapping adapters detaches it
     * from the old one.
     */
    private DataSetObserver observer = new Observer();
    /**
     * Built once and re-added by showAsEmpty; removeAllViews detaches it first, so adding it again
     * never finds it still attached.
     */
    private final TextView emptyText;

    public SuggestPostView(Context context) {
        this(context, null);
    }

    public SuggestPostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        emptyText = new TextView(context);
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.d_16dp);
        lp.topMargin = padding;
        lp.bottomMargin = padding;
        lp.rightMargin = padding;
        lp.leftMargin = padding;
        emptyText.setLayoutParams(lp);

        emptyText.setText(R.string.error_generic_content_empty);
        emptyText.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
    }

    /**
     * Registering adds no children; rows appear only after the adapter calls notifyDataSetChanged,
     * or when a caller uses onPostAdded or showAsEmpty. The adapter must be non-null, since it is
     * registered directly.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer);
    }

    public android.widget.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Offers the current child at index to the adapter for reuse, then inserts the returned view
     * there, shifting later children down. During the observer's rebuild, index equals the child
     * count, so getChildAt returns null and a fresh item is inflated.
     */
    public void onPostAdded(int index) {
        View previousView = getChildAt(index);
        addView(adapter.getView(index, previousView, this), index);
    }

    public void showAsEmpty() {
        removeAllViews();
        addView(emptyText);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the layout editor preview gets three sample rows; at runtime the view starts empty.
        if (isInEditMode()) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.suggest_post_item, this, false));
            addView(LayoutInflater.from(getContext()).inflate(R.layout.suggest_post_item, this, false));
            addView(LayoutInflater.from(getContext()).inflate(R.layout.suggest_post_item, this, false));
        }
    }

    private class Observer extends DataSetObserver {
        @Override
        public void onChanged() {

            if (adapter.getCount() == 0) {
                showAsEmpty();
            } else {

                removeAllViews();

                for (int i = 0; i < adapter.getCount(); i++) {
                    onPostAdded(i);
                }
            }
        }
    }

    public static class Adapter extends BaseAdapter {

        /**
         * Held by reference, so getCount and getItem read the caller's list as it is at each call.
         */
        private List<RichPost> posts;
        private OnPostClickListener onPostClickListener;

        public Adapter(List<RichPost> posts, OnPostClickListener onPostClickListener) {
            this.posts = posts;
            this.onPostClickListener = onPostClickListener;
        }

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public RichPost getItem(int i) {
            return posts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A passed-in view must come from createView, because its tag is cast to ViewHolder.
            ViewHolder vh = view != null ? (ViewHolder) view.getTag() : ViewHolder.createView(viewGroup);

            final RichPost richPost = getItem(i);
            final Post p = richPost.post;

            List<Image> images = p.getImages();
            if (images.isEmpty()) {
                vh.imageView.setVisibility(View.GONE);
            } else {

                // Fade the thumbnail in once loading has finished, successful or not
                vh.imageView.setAlpha(0);
                vh.imageView.setVisibility(View.VISIBLE);

                // Only the first image's thumbnail is shown, however many the post has.
                Uri imgUri = images.get(0).getThumbUri();

                final ViewHolder finalVh = vh;
                PicassoWrapper.get()
                        .load(imgUri)
                        .into(vh.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                finalVh.imageView.animate().alpha(1f).start();
                            }

                            @Override
                            public void onError(Exception e) {
                                finalVh.imageView.animate().alpha(1f).start();
                            }
                        });
            }

            final CommunityText text = new CommunityText(p.getText(), p.getTextLinks(), false);
            // The plain text shows at once; the styled text replaces it when built, unless the
            // view was bound to another post meanwhile.
            final TextView textView = vh.textTV;
            textView.setText(text.getNotStyledText());
            textView.setTag(text);
            text.executeStyledTextCreation(new Handler(Looper.getMainLooper()), new CommunityText.CreateCallback() {
                @Override
                public void onStyledTextCreated(CharSequence css) {
                    // The tag holds the CommunityText from the latest bind, so this reference
                    // check discards a result from an older one.
                    if (textView.getTag() == text) {
                        textView.setText(css);
                    }
                }

                @Override
                public void onStyledTextCreationError(Throwable t) {
                    // A styling failure is only logged; the plain text set earlier stays visible.
                    Timber.e(t);
                }
            });

            vh.titleTV.setText(p.getTitle());

            // Computed against the clock at bind time and not refreshed until the view is bound
            // again.
            String timeAgo = DateUtil.getFormattedRelative(vh.userTimeTv.getContext(), System.currentTimeMillis(), p.getCreatedAt());
            vh.userTimeTv.setText(timeAgo);

            // The listener is checked at click time, so a null listener is allowed and the click
            // then does nothing.
            vh.view.setOnClickListener(v -> {
                if (onPostClickListener != null)
                    onPostClickListener.onPostClicked(v.getContext(), richPost.post);
            });

            return vh.getView();
        }

        public static class ViewHolder {

            private View view;

            /**
             * Package-private so the ViewBinding class in this package can assign and clear these
             * fields.
             */
            @BindView(R.id.suggest_post_item_image) ImageView imageView;
            @BindView(R.id.suggest_post_item_title) TextView titleTV;
            @BindView(R.id.suggest_post_item_text) TextView textTV;
            @BindView(R.id.suggest_post_item_userTime) TextView userTimeTv;

            private static ViewHolder createView(ViewGroup parent){
                ViewHolder holder = new ViewHolder();
                // attachToRoot is false because the caller adds the returned view itself, as
                // onPostAdded does.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_post_item, parent, false);
                holder.bindView(view);
                return holder;
            }

            private void bindView(View view){
                this.view = view;
                ButterKnife.bind(this, view);
                // The tag lets getView recover this holder when the view is passed back for reuse.
                view.setTag(this);
            }

            public View getView() {
                return view;
            }
        }

        public interface OnPostClickListener{
            void onPostClicked(Context context, Post post);
        }

    }
}
